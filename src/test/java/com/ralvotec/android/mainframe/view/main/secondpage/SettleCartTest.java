/*
 * Tests of the cart settle screen, ShoppingCartSettleAcountsActivityStage_3, and of the stub
 * server's placeorder endpoint. Each screen test fills the application's cart list, starts the
 * screen, returns an address through a faked activity result, confirms a time in the popup,
 * chooses how to pay and confirms. placed() then waits for the screen to finish and returns the
 * screen started next. The stored orders, pay records, beans and coupons are read back from server
 * state through the OrderFixtures helpers. The last test posts to the server directly with the
 * token that login() keeps.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import static com.ralvotec.android.mainframe.OrderFixtures.address;
import static com.ralvotec.android.mainframe.OrderFixtures.line;
import static com.ralvotec.android.mainframe.OrderFixtures.orders;
import static com.ralvotec.android.mainframe.OrderFixtures.pay;
import static com.ralvotec.android.mainframe.OrderFixtures.placeOrder;
import static com.ralvotec.android.mainframe.OrderFixtures.post;
import static com.ralvotec.android.mainframe.OrderFixtures.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.fourthpage.PaySuccessActivity;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.android.mainframe.view.more.MoreAddressActivity;
import com.ralvotec.android.mainframe.view.more.MoreVoucherActivity;
import com.ralvotec.android.wheelPicker.WheelView;
import com.ralvotec.common.dto.CouponDataDto;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Settling the cart, and the placeorder rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SettleCartTest {
	@Rule
	public AppRule app = new AppRule();

	static final String PHONE = "13800000001";
	/**
	 * Set by login(); used by the tests that post to the server without the screen.
	 */
	String token;

	/** Logs in with beans and shop 1's coupon (5 off from 30). */
	private void login(int beans) {
		token = app.login(PHONE);
		synchronized (app.server.state()) {
			app.server.state().users.get(PHONE).set("loveBean", beans);
			// Coupon 4 with status 0 is unused, so the screen counts it as available.
			app.server.state().table("userCoupons").add(new State.Row().set("phone", PHONE).set("couponId", 4L).set("status", 0));
		}
	}

	/** Puts the lines in the cart and opens settle with the Intent the cart's settlement sends. */
	private static ShoppingCartSettleAcountsActivityStage_3 open(ShopOrderProductDTO... shops) {
		for (ShopOrderProductDTO s : shops) {
			cart().add(s);
		}
		final ShoppingCartSettleAcountsActivityStage_3 settle = AppRule.start(ShoppingCartSettleAcountsActivityStage_3.class,
				new Intent(RuntimeEnvironment.getApplication(), ShoppingCartSettleAcountsActivityStage_3.class));
		// The coupon label gets its "优惠券(" text only after the coupon count has loaded, so this
		// waits for the screen's data.
		AppRule.until(() -> settle.canUseVoucherView.getText().toString().startsWith("优惠券("));
		return settle;
	}

	private static List<ShopOrderProductDTO> cart() {
		return ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts();
	}

	private static ShopOrderProductDTO shop1() {
		// Only the checked lines count: 8 × 2 + 35 × 1 = 51. The unchecked T恤 line is not ordered
		// and stays in the cart.
		return shop("1", "蓝鲸洗衣(天府广场店)", line(1, "衬衫", 1, "标准", 8.0, 2, true),
				line(3, "羽绒服", 4, "长款", 35.0, 1, true), line(2, "T恤", 2, "标准", 6.0, 1, false));
	}

	private static ShopOrderProductDTO shirt() {
		return shop("1", "蓝鲸洗衣(天府广场店)", line(1, "衬衫", 1, "标准", 8.0, 2, true));
	}

	private static IntentForResult picked(Activity a, Class<?> screen) {
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// Each pick screen is started with the extra "chose" set to "chose".
		assertEquals("chose", started.intent.getStringExtra("chose"));
		return started;
	}

	private static void pickAddress(ShoppingCartSettleAcountsActivityStage_3 settle) {
		AppRule.click(settle, R.id.enterAddressList);
		shadowOf(settle).receiveResult(picked(settle, MoreAddressActivity.class).intent, Activity.RESULT_OK,
				new Intent().putExtra("address", address()));
	}

	private static void confirmTime(ShoppingCartSettleAcountsActivityStage_3 settle) {
		AppRule.click(settle, R.id.visit_time);
		assertTrue(settle.visitTimePopup.isShowing());
		settle.visitTimePopup.getContentView().findViewById(R.id.visit_time_picker_click).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void confirmRefused(Activity a, String toast) {
		AppRule.click(a, R.id.confirm);
		assertEquals(toast, AppRule.toast());
	}

	/** Confirms and waits for the order; answers the screen started next. */
	private static Intent placed(ShoppingCartSettleAcountsActivityStage_3 settle) {
		AppRule.click(settle, R.id.confirm);
		AppRule.until(settle::isFinishing);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void settleWithCouponAndBeansChecksEachStepThenOpensCashier() {
		login(500);
		ShoppingCartSettleAcountsActivityStage_3 settle = open(shop1());
		// 500 beans are worth 5.00 yuan, 100 beans to the yuan.
		assertEquals("可用500个爱豆抵用5.00元", text(settle, R.id.can_use_pea));
		assertEquals("优惠券(1张可用)", text(settle, R.id.can_use_voucher));
		assertEquals("￥51.00", text(settle, R.id.total_money));

		confirmRefused(settle, "请选择取件信息!");
		pickAddress(settle);
		assertEquals("张三", text(settle, R.id.userName));
		assertEquals("四川省成都市青羊区人民南路一段1号", text(settle, R.id.userAddress));
		confirmRefused(settle, "请选择支付方式!");

		AppRule.click(settle, R.id.pay_online_way);
		AppRule.click(settle, R.id.use_pea);
		assertEquals(View.VISIBLE, settle.findViewById(R.id.use_pea_visible).getVisibility());
		// 600 is more than the 500 owned, so the entry is refused with a toast and confirming is
		// refused too.
		AppRule.type(settle, R.id.shop_cart_pea, "600");
		assertEquals("请输入正确的爱豆数量！", AppRule.toast());
		confirmRefused(settle, "爱豆使用数必须大于0且小于爱豆总数");
		AppRule.type(settle, R.id.shop_cart_pea, "300");
		// 300 beans take 3 yuan off: 51 − 3 = 48.
		assertEquals("￥48.00", text(settle, R.id.the_true_pay_money));
		// switched off and on again, the kept count shows as money (300 beans = 3 yuan)
		AppRule.click(settle, R.id.use_pea);
		AppRule.click(settle, R.id.use_pea);
		assertEquals("￥3.00", text(settle, R.id.love_pea_money));
		confirmRefused(settle, "请设置取件时间");

		confirmTime(settle);
		assertTrue(settle.appointTimeSet);
		AppRule.click(settle, R.id.used_voucher);
		IntentForResult voucher = picked(settle, MoreVoucherActivity.class);
		// The voucher screen receives the total before any discount, 51.
		assertEquals(51.0, voucher.intent.getDoubleExtra("totalMoney", 0), 0.001);
		CouponDataDto coupon = new CouponDataDto();
		coupon.setCouponId(4L);
		coupon.setStatus(0);
		coupon.setPrice(5.0);
		coupon.setFullPrice(30.0);
		shadowOf(settle).receiveResult(voucher.intent, Activity.RESULT_OK, new Intent().putExtra("CouponDataDto", coupon));
		// The coupon takes 5 off from 30, so 51 − 5 − 3 = 43.
		assertEquals("￥43.00", text(settle, R.id.the_true_pay_money));

		Intent cashier = placed(settle);
		assertEquals(CashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals(43.0, cashier.getDoubleExtra("cash", -1), 0.001);
		assertEquals("下单成功！", AppRule.toast());
		// the ordered lines left the cart; the unchecked one stays
		assertEquals(1, cart().size());
		assertEquals(1, cart().get(0).getOrdersProductDTOs().size());
		assertEquals("T恤", cart().get(0).getOrdersProductDTOs().get(0).getShopProductDTO().getName());

		State.Row order = orders(app, PHONE).get(0);
		assertEquals(1, order.integer("status"));
		assertEquals(cashier.getStringExtra("payId"), pay(order).str("payId"));
		// The four doubles are joined into one string so that total, coupon, bean and pay prices
		// are checked in one assertion.
		assertEquals("51.0 5.0 3.0 43.0", pay(order).dbl("totalPrice") + " " + pay(order).dbl("couponPrice") + " "
				+ pay(order).dbl("creditsPrice") + " " + pay(order).dbl("payPrice"));
		assertEquals(2, ((List<?>) order.get("orderDetailList")).size());
		// 500 − 300 = 200 beans are left, and the coupon is marked used with status 1.
		assertEquals(200, app.server.state().users.get(PHONE).integer("loveBean"));
		assertEquals(1, app.server.state().ofUser("userCoupons", PHONE).get(0).integer("status"));
	}

	@Test
	public void offlineOrAFullyCoveredOrderGoesToPaySuccess() {
		login(5000);
		ShoppingCartSettleAcountsActivityStage_3 settle = open(shop1());
		pickAddress(settle);
		confirmTime(settle);
		AppRule.click(settle, R.id.offlinepay_click);
		// Choosing offline payment hides beans and vouchers, and a member card number becomes
		// required.
		assertEquals(View.VISIBLE, settle.findViewById(R.id.offlinepay_click_visible).getVisibility());
		assertEquals(View.GONE, settle.findViewById(R.id.use_pea).getVisibility());
		assertEquals(View.GONE, settle.findViewById(R.id.used_voucher).getVisibility());
		confirmRefused(settle, "请输入会员卡号!");
		AppRule.type(settle, R.id.vipcard_num, "8800123");
		assertEquals(PaySuccessActivity.class.getName(), placed(settle).getComponent().getClassName());
		State.Row offline = orders(app, PHONE).get(0);
		// An offline order is stored with status 2, payment 0 and the card number.
		assertEquals(2, offline.integer("status"));
		assertEquals(0, pay(offline).integer("payment"));
		assertEquals("8800123", offline.str("cardNo"));

		// online, beans covering the whole order: no cashier
		settle = open(shirt());
		pickAddress(settle);
		confirmTime(settle);
		AppRule.click(settle, R.id.pay_online_way);
		AppRule.click(settle, R.id.use_pea);
		// The shirt line costs 16 yuan, which is 1600 beans, so nothing is left to pay.
		AppRule.type(settle, R.id.shop_cart_pea, "1600");
		assertEquals("￥0.00", text(settle, R.id.the_true_pay_money));
		assertEquals(PaySuccessActivity.class.getName(), placed(settle).getComponent().getClassName());
		State.Row covered = orders(app, PHONE).get(1);
		assertEquals(2, covered.integer("status"));
		assertEquals(0.0, pay(covered).dbl("payPrice"), 0.001);
		// The offline order used no beans, so 5000 − 1600 = 3400 remain.
		assertEquals(3400, app.server.state().users.get(PHONE).integer("loveBean"));
	}

	@Test
	public void twoShopsHideCouponBeansAndOfflineAndMakeAnOrderEach() {
		login(500);
		ShoppingCartSettleAcountsActivityStage_3 settle = open(shop1(), shop("2", "洁净坊干洗(东御街店)", line(16, "西裤", 25, "标准", 12.0, 1, true)));
		// With two shops in the cart, beans, vouchers and offline payment are all hidden.
		assertEquals(View.GONE, settle.findViewById(R.id.use_pea).getVisibility());
		assertEquals(View.GONE, settle.findViewById(R.id.used_voucher).getVisibility());
		assertEquals(View.GONE, settle.findViewById(R.id.offlinepay_click).getVisibility());
		ListView stores = (ListView) settle.findViewById(R.id.confirm_goods_list);
		assertEquals(2, stores.getAdapter().getCount());
		// each shop's message is typed in its own row
		for (int i = 0; i < 2; i++) {
			((TextView) stores.getChildAt(i).findViewById(R.id.shoping_cart_settle_acounts_leave_msg)).setText("留言" + i);
		}
		pickAddress(settle);
		confirmTime(settle);
		AppRule.click(settle, R.id.pay_online_way);
		Intent cashier = placed(settle);
		// The cashier gets the sum of both shops, 51 + 12 = 63; the two orders share one payId,
		// and each keeps its own price.
		assertEquals(63.0, cashier.getDoubleExtra("cash", -1), 0.001);
		List<State.Row> placed = orders(app, PHONE);
		assertEquals(2, placed.size());
		assertEquals("留言0", placed.get(0).str("remark"));
		assertEquals("留言1", placed.get(1).str("remark"));
		assertEquals(2L, placed.get(1).lng("shopId"));
		assertEquals(pay(placed.get(0)).str("payId"), pay(placed.get(1)).str("payId"));
		assertEquals(12.0, pay(placed.get(1)).dbl("payPrice"), 0.001);
	}

	@Test
	public void pickupTimeMustBeAnHourAhead() {
		// The minute is read before and after opening the screen, so the check still holds if the
		// clock ticks past a quarter boundary in between; for example, minute 47 gives item 3.
		int before = Calendar.getInstance().get(Calendar.MINUTE);
		login(0);
		ShoppingCartSettleAcountsActivityStage_3 settle = open(shop1());
		int after = Calendar.getInstance().get(Calendar.MINUTE);
		View popup = settle.visitTimePopup.getContentView();
		WheelView date = (WheelView) popup.findViewById(R.id.visit_data);
		WheelView hour = (WheelView) popup.findViewById(R.id.visit_hour);
		WheelView minute = (WheelView) popup.findViewById(R.id.visit_minute);
		// the minute wheel starts at the quarter of the hour now
		assertTrue(minute.getCurrentItem() == before / 15 || minute.getCurrentItem() == after / 15);
		// this hour today is less than an hour ahead
		AppRule.click(settle, R.id.visit_time);
		// Date item 0 with the current hour is less than an hour ahead, so it is refused and
		// appointTimeSet stays false.
		date.setCurrentItem(0);
		hour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		popup.findViewById(R.id.visit_time_picker_click).performClick();
		assertEquals("时间必须大于当前时间一小时!", AppRule.toast());
		assertFalse(settle.appointTimeSet);
		// the day after tomorrow at 0:00 is accepted, in whatever month it falls
		AppRule.click(settle, R.id.visit_time);
		// Date item 2 at hour 0 is always more than an hour ahead.
		date.setCurrentItem(2);
		hour.setCurrentItem(0);
		popup.findViewById(R.id.visit_time_picker_click).performClick();
		assertTrue(settle.appointTimeSet);
		assertEquals(settle.dateOptions.get(2) + " 0 时" + settle.minuteOptions.get(minute.getCurrentItem()),
				text(settle, R.id.visit_time_text));
		// a refused time afterwards leaves the accepted one to be sent
		AppRule.click(settle, R.id.visit_time);
		date.setCurrentItem(0);
		hour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		popup.findViewById(R.id.visit_time_picker_click).performClick();
		// The refusal leaves appointDate and visitHour as they were after the earlier accepted
		// pick.
		assertEquals(settle.dateOptions.get(2), settle.appointDate);
		assertEquals(settle.hourOptions.get(0), settle.visitHour);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void placeOrderPricesFromTheServerAndRefusesWhatTheUserMayNotUse() throws Exception {
		login(100);
		synchronized (app.server.state()) {
			// Coupon 1 with status 1 is already used; only coupon 4 counts, so couponsNumber is 1.
			app.server.state().table("userCoupons").add(new State.Row().set("phone", PHONE).set("couponId", 1L).set("status", 1));
		}
		Map<String, Object> counts = (Map<String, Object>) post(app, token, "/loveBeans/getBasicData", "{}").get("data");
		assertEquals(100L, counts.get("loveBeansNumber"));
		assertEquals(1L, counts.get("couponsNumber"));

		// Each row gives the order lines as placeOrder takes them, the extra JSON fields added to
		// the request, and the expected refusal message.
		String[][] refused = {
				{ "1,3,1", "", "商品规格不存在" }, // spec 3 is not product 1's
				{ "1,1,2", ",\"couponId\":4", "该优惠券不能用于此订单" }, // 16 < the coupon's 30
				{ "1,1,2", ",\"couponId\":1", "该优惠券不能用于此订单" }, // already used
				{ "1,1,2", ",\"couponId\":5", "该优惠券不能用于此订单" }, // not the user's
				{ "1,1,2", ",\"creditsCount\":101", "爱豆不足" },
				{ "1,1,2", ",\"payment\":0", "请输入会员卡号!" },
				{ "1,1,0", "", "商品数量错误" } };
		for (String[] r : refused) {
			Map<String, Object> answer = placeOrder(app, token, r[0], r[1]);
			// r[2] doubles as the assertion message, so a failure names the case.
			assertEquals(r[2], 500L, answer.get("code"));
			assertEquals(r[2], answer.get("description"));
		}
		// No refused request stored an order or spent beans.
		assertTrue(orders(app, PHONE).isEmpty());
		assertEquals(100, app.server.state().users.get(PHONE).integer("loveBean"));
		assertEquals(401L, placeOrder(app, "no-such-token", "1,1,2", "").get("code"));

		// the prices the app sends (0.01) are not used: 2 × 8 + 35 − coupon 5 − 100 beans
		Map<String, Object> data = (Map<String, Object>) placeOrder(app, token, "1,1,2;3,4,1",
				",\"couponId\":4,\"creditsCount\":100").get("data");
		assertEquals(45.0, (Double) data.get("cash"), 0.001);
		State.Row order = orders(app, PHONE).get(0);
		assertEquals(data.get("payId"), pay(order).str("payId"));
		assertEquals("衬衫(标准)", ((List<State.Row>) order.get("orderDetailList")).get(0).str("specName"));
		assertEquals(8.0, ((List<State.Row>) order.get("orderDetailList")).get(0).dbl("specPrice"), 0.001);
		// All 100 beans are spent; coupon 4 is now used, so a second order with it returns no
		// data.
		assertEquals(0, app.server.state().users.get(PHONE).integer("loveBean"));
		assertNull(placeOrder(app, token, "1,1,2", ",\"couponId\":4").get("data"));
	}
}
