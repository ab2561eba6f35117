/*
 * Tests the cashier and the screens after it against the rule's server. cashier() logs in, writes
 * the balance and MD5 of the pay password into the server wallet, sets the pay password state on
 * the app's account, places an order and starts CashierDeskActivity with the order's cash and
 * payId. Tests then pay through the screens or post straight to the server with
 * OrderFixtures.post, and check the order row, wallet and wallet flows in app.server.state().
 * token and payId are set by cashier(), so it runs before any direct post, and enterPassword must
 * follow the click that opens the dialog.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import static com.ralvotec.android.mainframe.OrderFixtures.line;
import static com.ralvotec.android.mainframe.OrderFixtures.orders;
import static com.ralvotec.android.mainframe.OrderFixtures.placeOrder;
import static com.ralvotec.android.mainframe.OrderFixtures.post;
import static com.ralvotec.android.mainframe.OrderFixtures.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.OrdersFormActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.PaySuccessActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;
import com.ralvotec.android.mainframe.view.more.MoreReChargeActivity;
import com.ralvotec.android.mainframe.view.orderform.CommentActivity;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;
import com.ralvotec.stubserver.Json;
import com.ralvotec.stubserver.State;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The cashier, paying from the wallet or with Alipay, a short wallet, pay and delivery success. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
	@Rule
	public AppRule app = new AppRule();

	/**
	 * The account used for login and for every wallet and order lookup in the server state.
	 */
	static final String PHONE = "13800000001";
	String token;
	String payId;

	/**
	 * Logs in with the wallet given (pay password "123456" set as the security screens do, as the
	 * user centre then reports), places an order of 51.00 and opens the cashier as the settle
	 * screen does.
	 */
	@SuppressWarnings("unchecked")
	private CashierDeskActivity cashier(double balance, Integer pwdState) throws Exception {
		// pwdState goes onto the app's account DTO: the tests use 1 for a set password, while null
		// and 2 are each refused with a toast.
		token = app.login(PHONE);
		synchronized (app.server.state()) {
			app.server.state().wallet(PHONE).set("cash", balance).set("password", Md5Util.md5("123456"));
		}
		((LFHApplication) RuntimeEnvironment.getApplication()).getAccountUserDto().setIsSetWalletPwdState(pwdState);
		// The place-order answer's data supplies payId and cash; cash is passed as a Double extra
		// as the cashier reads it.
		Map<String, Object> placed = (Map<String, Object>) placeOrder(app, token, "1,1,2;3,4,1", "").get("data");
		payId = (String) placed.get("payId");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
				.putExtra("cash", (Double) placed.get("cash")).putExtra("payId", payId);
		final CashierDeskActivity cashier = AppRule.start(CashierDeskActivity.class, intent);
		// The balance text is empty until the wallet answer arrives, so this wait makes the
		// balance safe to assert.
		AppRule.until(() -> cashier.balanceText.getText().length() > 0);
		return cashier;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the pay password into the dialog that just opened and confirms. */
	private static void enterPassword(String password) {
		// Works on the most recently shown dialog, so the click that opens the password dialog
		// must come first.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.getWindow().findViewById(R.id.pay_password)).setText(password);
		dialog.getWindow().findViewById(R.id.confirm).performClick();
	}

	private State.Row order() {
		// Each test places a single order for PHONE, so the first row is that order.
		return orders(app, PHONE).get(0);
	}

	@Test
	public void payFromTheWalletWithThePayPassword() throws Exception {
		// A 51.00 order against 100.00: the wrong password keeps status 1, the right one finishes
		// the cashier, sets status 2 and payWay 0, leaves 100 - 51 = 49 and writes a -51 flow.
		final CashierDeskActivity cashier = cashier(100, 1);
		assertEquals("￥51.00", text(cashier, R.id.should_pay_cash));
		assertEquals("￥100.00", text(cashier, R.id.cashier_desk_balance));
		AppRule.click(cashier, R.id.cashier_desk_eWallet_click);
		enterPassword("111111");
		AppRule.until(() -> "支付密码错误，请重新输入！".equals(AppRule.toast()));
		assertEquals(1, order().integer("status"));

		AppRule.click(cashier, R.id.cashier_desk_eWallet_click);
		enterPassword("123456");
		AppRule.until(cashier::isFinishing);
		assertEquals(PaySuccessActivity.class.getName(), AppRule.nextStarted());
		assertEquals(2, order().integer("status"));
		assertEquals(0, order().integer("payWay"));
		assertEquals(49.0, app.server.state().wallet(PHONE).dbl("cash"), 0.001);
		State.Row flow = app.server.state().ofUser("walletFlows", PHONE).get(0);
		assertEquals(-51.0, flow.dbl("cash"), 0.001);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void walletPayIsRefusedWithoutAPayPasswordOrAnUnpaidOrder() throws Exception {
		// With no pay password state, and again with state 2, the wallet click shows its own toast
		// and starts nothing.
		CashierDeskActivity cashier = cashier(10, null);
		AppRule.click(cashier, R.id.cashier_desk_eWallet_click);
		assertEquals("请到'我的'->'账户安全',设置支付密码!然后到订单页面完成支付!", AppRule.toast());
		((LFHApplication) RuntimeEnvironment.getApplication()).getAccountUserDto().setIsSetWalletPwdState(2);
		AppRule.click(cashier, R.id.cashier_desk_eWallet_click);
		assertEquals("请到'我的'->'账户安全中',设置支付密码!然后到订单页面完成支付!", AppRule.toast());
		assertEquals(null, AppRule.nextStarted());

		// A direct wallet pay with 10 against 51 is refused; after setting 500 and clearing the
		// password, the password check answers with a refusal yet the pay itself succeeds.
		Map<String, Object> answer = post(app, token, "/pay/order", "{\"payId\":\"" + payId + "\",\"payWay\":\"0\"}");
		assertEquals("钱包余额不足", answer.get("description"));
		synchronized (app.server.state()) {
			app.server.state().wallet(PHONE).set("cash", 500.0).set("password", null);
		}
		answer = post(app, token, "/wallet/checkWalletPassword", "{\"password\":\"" + Md5Util.md5("123456") + "\"}");
		assertEquals("请先设置支付密码", answer.get("description"));
		assertEquals(true, post(app, token, "/pay/order", "{\"payId\":\"" + payId + "\",\"payWay\":\"0\"}").get("data"));
		// Paying the same payId twice is refused, so the wallet is charged once: 500 - 51 = 449,
		// in the state and in getWallet.
		answer = post(app, token, "/pay/order", "{\"payId\":\"" + payId + "\",\"payWay\":\"0\"}");
		assertEquals("订单不存在或已支付", answer.get("description"));
		assertEquals(449.0, app.server.state().wallet(PHONE).dbl("cash"), 0.001);
		assertEquals(449.0, ((Map<String, Object>) post(app, token, "/wallet/getWallet", "{}").get("data")).get("cash"));
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		// Alipay leaves the order at status 1 and the cashier open while the payment answers
		// unpaid; the flag is reset in finally so other tests keep the unpaid answer.
		final CashierDeskActivity cashier = cashier(0, 1);
		AppRule.click(cashier, R.id.cashier_desk_alipay_click);
		AppRule.until(() -> "支付失败，请到订单页面完成支付".equals(AppRule.toast()));
		assertFalse(cashier.isFinishing());
		assertEquals(1, order().integer("status"));
		// only a test can make the stand-in answer paid
		PayTask.setAnswerPaidForTests(true);
		try {
			AppRule.click(cashier, R.id.cashier_desk_alipay_click);
			AppRule.until(cashier::isFinishing);
		} finally {
			PayTask.setAnswerPaidForTests(false);
		}
		assertEquals(PaySuccessActivity.class.getName(), AppRule.nextStarted());
	}

	@Test
	public void aShortWalletIsRechargedThenPays() throws Exception {
		// 10 against 51 opens the short-of-money screen showing 10.00 and 41.00 still due.
		CashierDeskActivity cashier = cashier(10, 1);
		AppRule.click(cashier, R.id.cashier_desk_eWallet_click);
		final AccountMoneyNotEnoughActivity shortOf = AppRule.next(AccountMoneyNotEnoughActivity.class);
		assertEquals("10.00", text(shortOf, R.id.package_money));
		assertEquals("41.00", text(shortOf, R.id.have_to_pay));

		AppRule.click(shortOf, R.id.recharge_money);
		IntentForResult recharge = shadowOf(shortOf).getNextStartedActivityForResult();
		assertEquals(MoreReChargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
		assertEquals("mark", recharge.intent.getStringExtra("notenough"));
		// Result code 2 with money "20" covers only part of the 41 due, so the toast reports 41 -
		// 20 = 21.00 still short.
		shadowOf(shortOf).receiveResult(recharge.intent, 2, new Intent().putExtra("money", "20"));
		assertEquals("充值金额不足！还差￥21.00元", AppRule.toast());

		// the recharge screen paid 45 into the wallet and hands the amount back
		synchronized (app.server.state()) {
			// The wallet gets 55 on the server; the returned "45" meets the 41 due, so the
			// password dialog opens and pays, leaving 55 - 51 = 4.
			State.Row wallet = app.server.state().wallet(PHONE);
			wallet.set("cash", wallet.dbl("cash") + 45);
		}
		AppRule.click(shortOf, R.id.recharge_money);
		recharge = shadowOf(shortOf).getNextStartedActivityForResult();
		shadowOf(shortOf).receiveResult(recharge.intent, 2, new Intent().putExtra("money", "45"));
		enterPassword("123456");
		AppRule.until(shortOf::isFinishing);
		assertEquals(PaySuccessActivity.class.getName(), AppRule.nextStarted());
		assertEquals(2, order().integer("status"));
		assertEquals(4.0, app.server.state().wallet(PHONE).dbl("cash"), 0.001);
	}

	@Test
	public void paySuccessAndDeliverySuccess() throws Exception {
		// Started with no intent: share shows a toast, check-order opens the orders screen with
		// redirect 0, and continue opens the shop list and finishes.
		PaySuccessActivity success = AppRule.start(PaySuccessActivity.class, null);
		AppRule.click(success, R.id.activity_share);
		assertTrue(AppRule.toast().startsWith("分享："));
		AppRule.click(success, R.id.pay_success_check_order);
		Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrdersFormActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(0, orders.getIntExtra("redirect", -1));
		AppRule.click(success, R.id.pay_success_continue);
		assertEquals(ShopInfoListActivity.class.getName(), AppRule.nextStarted());
		assertTrue(success.isFinishing());

		// a received order, as the order screens hand it on (the server's order as OrderDto)
		cashier(0, 1);
		State.Row row = order();
		OrderDto order = JsonUtil.fromJson(Json.write(row.pick("id", "shopId", "shopName", "status", "cancelFlag",
				"collectedByMerchant", "orderType", "customerName", "customerTelephone", "customerAddress", "remark",
				"appointTime", "orderTime", "content", "servingRemark", "orderDetailList", "orderPayDto")), OrderDto.class);
		List<ShopOrderProductDTO> cart = ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts();
		// The cart already holds one shirt from shop 1, so continue_buy must merge into that line
		// rather than add a new one.
		cart.add(shop("1", "蓝鲸洗衣(天府广场店)", line(1, "衬衫", 1, "标准", 8.0, 1, true)));
		DeliverySuccessActivity delivered = AppRule.start(DeliverySuccessActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DeliverySuccessActivity.class).putExtra("OrderDto", order));
		assertEquals("收货成功", text(delivered, R.id.common_title_text));
		// The right title button shares the download link; go_comment opens the comment screen
		// with shop "1" and the order's id.
		AppRule.click(delivered, R.id.common_title_right_button);
		assertEquals("http://www.laundry.example/app-download.html", UMSocialService.lastShared.getTargetUrl());
		AppRule.click(delivered, R.id.go_comment);
		Intent comment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("1", comment.getStringExtra("shopId"));
		assertEquals(row.str("id"), comment.getStringExtra("orderId"));

		// A new screen is started so continue_buy runs on a fresh activity, after the previous
		// screen's clicks.
		delivered = AppRule.start(DeliverySuccessActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DeliverySuccessActivity.class).putExtra("OrderDto", order));
		AppRule.click(delivered, R.id.continue_buy);
		Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("from", -1));
		// the shirt already in the cart gets the ordered two more; the down jacket comes in as ordered
		List<OrdersProductDTO> lines = cart.get(0).getOrdersProductDTOs();
		assertEquals(2, lines.size());
		assertEquals(3, lines.get(0).getProductCounts());
		assertEquals("羽绒服", lines.get(1).getShopProductDTO().getName());
		assertEquals("羽绒服(长款)", lines.get(1).getShopProductDTO().getSpecifies().get(0).getName());
		assertEquals(1, lines.get(1).getProductCounts());
	}
}
