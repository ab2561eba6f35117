/*
 * Tests the wallet screen and recharging against the stub server, whose wallet and walletFlows
 * rows the helpers read and write while holding the server State's monitor. PayTask answers unpaid
 * unless a test switches it to paid, and the @After hook switches it back so that the next test
 * starts unpaid. payByAlipay types an amount, selects the alipay option if needed, and waits for
 * one of three outcomes: a toast, a started screen, or result code 2. The last test calls
 * /pay/wallet and /wallet/getPageWalletFlow directly to fix the server's amount checks and its
 * flow paging.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.stubserver.State;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The wallet's balance and flow, and recharging with its first-recharge page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	static final String PHONE = "13800000011";

	@Rule
	public AppRule app = new AppRule();

	/**
	 * The application context, used only to build explicit Intents for the screens.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void unpaidAgain() {
		// The PayTask answer is a static flag, so without this reset a paid answer would carry
		// into later tests.
		PayTask.setAnswerPaidForTests(false);
	}

	private void setCash(double cash) {
		// Writes while holding the State's monitor, so another holder of the same lock does not
		// see the row half-changed.
		synchronized (app.server.state()) {
			app.server.state().wallet(PHONE).put("cash", cash);
		}
	}

	private List<State.Row> flows() {
		synchronized (app.server.state()) {
			return app.server.state().ofUser("walletFlows", PHONE);
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Pays with the amount and Alipay and waits for the stand-in's answer to be shown. */
	private static void payByAlipay(MoreReChargeActivity recharge, String amount) {
		AppRule.type(recharge, R.id.edit_money, amount);
		// A second tap on alipay_click deselects it, as rechargeRefusesEachBadInput shows, so it
		// is tapped only when it is not already chosen (1).
		if (recharge.selectedPayMethod != 1) {
			AppRule.click(recharge, R.id.alipay_click);
		}
		// Counted before the tap, so that only a toast raised by this payment ends the wait.
		int toasts = ShadowToast.shownToastCount();
		AppRule.click(recharge, R.id.button1);
		// Any one of three outcomes ends the wait: a new toast (failure, or a later success), a
		// started screen (the first-recharge page), or result code 2 (the "notenough" caller).
		AppRule.until(() -> ShadowToast.shownToastCount() > toasts || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| shadowOf(recharge).getResultCode() == 2);
	}

	@Test
	public void walletShowsBalanceAndFlowAndAnUnpaidRechargeFails() {
		app.login(PHONE);
		setCash(88.5);
		MoreWalletActivity wallet = AppRule.start(MoreWalletActivity.class, new Intent(ctx, MoreWalletActivity.class));
		// Waits until both the adapter exists and the balance set above is shown; a fresh user has
		// no flow rows yet.
		AppRule.until(() -> wallet.walletAdapter != null && "88.5".equals(wallet.moneyView.getText().toString()));
		assertEquals(0, wallet.walletAdapter.getCount());

		AppRule.click(wallet, R.id.common_title_right_button);
		MoreReChargeActivity recharge = AppRule.next(MoreReChargeActivity.class);
		// PayTask answers unpaid here, so the recharge fails with a toast and opens nothing.
		payByAlipay(recharge, "50.5");
		assertEquals("充值失败，请稍后再试！", AppRule.toast());
		assertNull(AppRule.nextStarted());

		// The flow only shows after a pull-down refresh, because the list was loaded before the
		// recharge.
		wallet.listView.setRefreshing();
		AppRule.until(() -> wallet.walletAdapter.getCount() == 1 && !wallet.listView.isRefreshing());
		View row = Kit.row(wallet.listView, 0);
		assertEquals("充值", text(row, R.id.textview_1));
		// The failed recharge still leaves one flow row, in the in-progress state, and the cash
		// stays at 88.5.
		assertEquals("充值中", text(row, R.id.textview_content));
		assertEquals("支付宝充值", text(row, R.id.textview_2));
		assertEquals("50.5", text(row, R.id.textview_money));
		assertTrue(text(row, R.id.textview_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(88.5, app.server.state().wallet(PHONE).dbl("cash"), 0);
	}

	@Test
	public void rechargeRefusesEachBadInputWithoutAnOrder() {
		app.login(PHONE);
		MoreReChargeActivity recharge = AppRule.start(MoreReChargeActivity.class, new Intent(ctx, MoreReChargeActivity.class));
		// Each case must raise exactly one toast. "1a5" gets the two-decimals message. "10000"
		// passes the amount checks and is stopped only because no method is chosen, so the upper
		// limit is inclusive.
		String[][] cases = { { "", "请输入充值金额!" }, { "1a5", "小数点后只能保留2位！" }, { "12.345", "小数点后只能保留2位！" },
				{ "10000.01", "充值金额不能大于一万！" }, { "10000", "请选择支付方式！" } };
		for (String[] c : cases) {
			AppRule.type(recharge, R.id.edit_money, c[0]);
			int toasts = ShadowToast.shownToastCount();
			AppRule.click(recharge, R.id.button1);
			assertEquals(c[0], toasts + 1, ShadowToast.shownToastCount());
			assertEquals(c[0], c[1], AppRule.toast());
		}
		// Each other method can be selected but is refused on pay with the same toast.
		for (int method : new int[] { R.id.upcash_click, R.id.wchat_click, R.id.tenpay_click }) {
			AppRule.click(recharge, method);
			AppRule.click(recharge, R.id.button1);
			assertEquals("目前只支持支付宝！", AppRule.toast());
		}
		AppRule.click(recharge, R.id.alipay_click);
		assertEquals(1, recharge.selectedPayMethod);
		// The second tap clears the choice, back to the no-method toast.
		AppRule.click(recharge, R.id.alipay_click);
		AppRule.click(recharge, R.id.button1);
		assertEquals("请选择支付方式！", AppRule.toast());
		// Gives any request that went out late time to land before the check that no flow was
		// recorded.
		AppRule.idle(500);
		assertTrue(flows().isEmpty());
	}

	@Test
	public void firstPaidRechargeOpensTheFirstRechargePageLaterOnesToast() {
		app.login(PHONE);
		setCash(20);
		PayTask.setAnswerPaidForTests(true);
		MoreReChargeActivity recharge = AppRule.start(MoreReChargeActivity.class, new Intent(ctx, MoreReChargeActivity.class));
		payByAlipay(recharge, "100");
		MoreFirstRechargeSucActivity first = AppRule.next(MoreFirstRechargeSucActivity.class);
		// The page shows 20.0, the cash set above, so the 100 recharge is not added to the balance
		// it reads.
		AppRule.until(() -> "20.0".equals(first.balanceText.getText().toString()));
		assertEquals(20.0, ((LFHApplication) first.getApplication()).getAccountUserDto().getAccountBalance(), 0);
		AppRule.click(first, R.id.setting_pay_password);
		assertEquals(MoreSettingPayPasswordStep1.class.getName(), AppRule.nextStarted());
		AppRule.click(first, R.id.immediately_shopping);
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(0, main.getIntExtra("from", -1));

		// A later paid recharge on the same screen only toasts; the first-recharge page opens just
		// for the first one.
		payByAlipay(recharge, "30");
		assertEquals("充值成功", AppRule.toast());
		assertNull(AppRule.nextStarted());

		// Sent here by a wallet too short for an order at the cashier: the amount goes back to the caller.
		MoreReChargeActivity short_ = AppRule.start(MoreReChargeActivity.class,
				new Intent(ctx, MoreReChargeActivity.class).putExtra("notenough", "mark"));
		// With "notenough" set, the screen returns code 2 and the amount under "money" but stays
		// open.
		payByAlipay(short_, "12.5");
		assertEquals(2, shadowOf(short_).getResultCode());
		assertEquals("12.5", shadowOf(short_).getResultIntent().getStringExtra("money"));
		assertFalse(short_.isFinishing());
		// One flow row for each payment made: 100, 30 and 12.5.
		assertEquals(3, flows().size());
	}

	@Test
	public void rechargeOrdersAndFlowPagesFollowTheServerRules() throws Exception {
		String token = app.login(PHONE);
		// No token gives 401 before the pay way or the amount is looked at.
		assertTrue(Kit.call(app, null, "/pay/wallet", "payWay=1&cash=10").contains("\"code\":401"));
		assertTrue(Kit.call(app, token, "/pay/wallet", "payWay=3&cash=10").contains("暂不支持该支付方式"));
		// Zero, a negative amount, one above 10000, three decimals and a non-number each get 500.
		for (String cash : new String[] { "0", "-5", "10000.5", "1.234", "abc" }) {
			assertTrue(cash, Kit.call(app, token, "/pay/wallet", "payWay=1&cash=" + cash).contains("\"code\":500"));
		}
		String alipay = Kit.call(app, token, "/pay/wallet", "payWay=1&cash=10000");
		// The amount is formatted with two decimals; the quotes show escaped because the pay
		// string sits inside the JSON text. This is the user's first recharge order, R1.
		assertTrue(alipay, alipay.contains("total_fee=\\\"10000.00\\\"") && alipay.contains("out_trade_no=\\\"R1\\\""));
		assertTrue(Kit.call(app, token, "/pay/wallet", "payWay=2&cash=8.8").matches(".*\"data\":\"0{17}2\".*"));
		// Creating recharge orders credits nothing; the cash stays at 0 until a payment is
		// confirmed.
		assertEquals(0.0, app.server.state().wallet(PHONE).dbl("cash"), 0);

		// Flows run newest first, so page 2 of size 1 holds the older 10000 order and page 1 the
		// later payWay 2 one.
		String page2 = Kit.call(app, token, "/wallet/getPageWalletFlow", "currentPage=2&pageSize=1");
		assertTrue(page2, page2.contains("\"data\":{\"data\":[{\"type\":\"充值\",\"state\":\"充值中\",\"remark\":\"支付宝充值\",\"cash\":10000.0"));
		assertTrue(Kit.call(app, token, "/wallet/getPageWalletFlow", "currentPage=1&pageSize=1").contains("银联充值"));
		// Another user sees an empty page, whatever paging it sends.
		assertTrue(Kit.call(app, app.login("13800000012"), "/wallet/getPageWalletFlow", "").contains("{\"data\":[]}"));
	}
}
