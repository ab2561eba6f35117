/*
 * Tests the order lists, the order detail, commenting and the shop link against the stub server,
 * building orders straight into its State with order and reading them back with stored. The list
 * helpers open OrdersFormActivity on a tab, wait for that tab's fragment, found by the ViewPager's
 * switcher tag, to show n rows, and let its repeated page-1 loads settle before anything is
 * asserted. Row actions go through press and tap, which clear the toasts and wait for the expected
 * one, while advance plays the shop's side of an order. The last test posts to the endpoints
 * directly to check which moves each status allows.
 */
package com.ralvotec.android.mainframe.view.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.OrderFixtures;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.OrdersFormActivity;
import com.ralvotec.android.mainframe.view.main.thirdpage.DeliverySuccessActivity;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;
import com.ralvotec.stubserver.Json;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Orders by status, their actions, the detail, the comment, the shop. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	static final String PHONE = "13800000009";

	@Rule
	public AppRule app = new AppRule();

	/** An order as /userorder/placeorder leaves it: 2 shirts at shop 1, 16 yuan paid online. */
	State.Row order(int status) {
		synchronized (app.server.state()) {
			List<Object> lines = new ArrayList<Object>();
			lines.add(new State.Row().set("productId", "1").set("productName", "衬衫").set("price", 8.0)
					.set("imageUrl", "http://img.laundry.example/product/101.png").set("specId", "1")
					.set("specName", "标准").set("specPrice", 8.0).set("count", 2));
			// Each call takes a new counter value, so every order gets its own id.
			String id = "20250501" + app.server.state().nextId("orders", "n");
			State.Row o = new State.Row().set("phone", PHONE).set("status", status).set("id", id).set("shopId", 1L)
					.set("shopName", "蓝鲸洗衣(天府广场店)").set("cancelFlag", 0).set("collectedByMerchant", 0)
					.set("orderType", 1).set("customerName", "张三").set("customerTelephone", PHONE)
					.set("customerAddress", "人民南路1号").set("appointTime", "2025-05-01 10:00")
					.set("orderTime", State.now()).set("orderDetailList", lines)
					.set("orderPayDto", new State.Row().set("payId", "P" + id).set("payment", 1).set("totalPrice", 16.0)
							.set("couponPrice", 0.0).set("creditsPrice", 0.0).set("payPrice", 16.0))
					.set("payWay", status > 1 ? 0 : null);
			// Added to the table directly, without going through the placeorder endpoint's pricing
			// or checks.
			app.server.state().table("orders").add(o);
			return o;
		}
	}

	/** What the server holds for the order now (null once deleted). */
	State.Row stored(State.Row o) {
		synchronized (app.server.state()) {
			// find returns null for a deleted order, which the delete checks assert.
			return app.server.state().find("orders", "id", o.get("id"));
		}
	}

	/** The user centre's order entries: OrdersFormActivity with the tab index in "redirect". */
	static OrdersFormActivity openOrders(int redirect) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), OrdersFormActivity.class);
		// "redirect" picks the tab the screen opens on, as openOrders(3) landing on item 3 shows.
		it.putExtra("redirect", redirect);
		return AppRule.start(OrdersFormActivity.class, it);
	}

	/** Taps tab i and waits for its list to hold n orders. */
	static Fragment tab(OrdersFormActivity a, int i, int n) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpager_tab)).getChildAt(0)).getChildAt(i).performClick();
		return page(a, i, n);
	}

	static Fragment page(OrdersFormActivity a, int i, final int n) {
		// Runs pending main-thread work so that a tab click has taken effect before the fragment
		// is looked up.
		AppRule.idle(0);
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
		// this finds the fragment of page i.
		final Fragment f = a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + i);
		AppRule.until(() -> f.getView() != null && count(f) == n);
		// a fragment loads page 1 when its view is made and again on resume; both answers come in
		try {
			// Without this pause, a late second page-1 answer could replace the rows that the test
			// is about to page or tap.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		AppRule.idle(100);
		return f;
	}

	static PullToRefreshListView list(Fragment f) {
		return (PullToRefreshListView) f.getView().findViewById(R.id.orderform_services_listview);
	}

	/** The orders the list shows (past the pull-to-refresh header row). */
	static int count(Fragment f) {
		ListView lv = list(f).getRefreshableView();
		// The header row is part of getCount(), so it is subtracted; 15 orders under one header
		// give 15.
		return lv.getCount() - lv.getHeaderViewsCount();
	}

	static View row(Fragment f, int position) {
		ListView lv = list(f).getRefreshableView();
		// getChildAt only indexes the visible children, so the first visible position is
		// subtracted; a row scrolled out of view gives null.
		return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps the button, then waits for the toast. */
	static void press(View button, String toast) {
		// Cleared first, so that an earlier toast with the same text cannot end the wait.
		ShadowToast.reset();
		button.performClick();
		AppRule.until(() -> toast.equals(AppRule.toast()));
	}

	static void tap(Fragment f, int position, int id, String toast) {
		press(row(f, position).findViewById(id), toast);
	}

	/** A finger dragging the list up from its end (load more) and letting go. */
	static void pullUp(Fragment f) {
		PullToRefreshListView v = list(f);
		ListView lv = v.getRefreshableView();
		// the finger first scrolls to the end, and again if the list moved back before it got there
		AppRule.until(() -> {
			View last = lv.getChildAt(lv.getChildCount() - 1);
			// The end is reached when the last item is visible and its bottom lies within the
			// list's height.
			if (lv.getLastVisiblePosition() == lv.getCount() - 1 && last != null && last.getBottom() <= lv.getHeight()) {
				return true;
			}
			// Otherwise it scrolls to the last item, lets the layout settle, and checks again.
			lv.setSelection(lv.getCount() - 1);
			AppRule.idle(100);
			return false;
		});
		long t = SystemClock.uptimeMillis();
		// A 200-pixel upward drag at x 100, from y 300 to 100, with the events 20 ms apart and all
		// sharing down time t.
		float[] ys = { 300, 290, 250, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			// Each event is returned to the pool once it has been dispatched.
			e.recycle();
		}
		// Runs the work the release queued, so the load-more request has gone out.
		AppRule.idle(0);
	}

	static List<String> ids(List<OrderDto> orders) {
		List<String> ids = new ArrayList<String>();
		for (OrderDto o : orders) {
			ids.add(o.getId());
		}
		return ids;
	}

	/** The screen the app asked to start (waiting for it), with its extras. */
	static Intent started(Class<?> type) {
		// peek leaves the start in the queue for the get below, which removes it.
		AppRule.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return it;
	}

	/** Opens the detail by tapping the products of the row, as a user does. */
	static OrdersDetailActivity detail(Fragment f, int position) {
		ListView products = (ListView) row(f, position).findViewById(R.id.listview);
		// Tapping the first product of the row's inner list opens the detail.
		products.performItemClick(products.getChildAt(0), 0, 0);
		final OrdersDetailActivity d = AppRule.next(OrdersDetailActivity.class);
		// The order id text stays empty until the detail has loaded, so it marks the end of the
		// load.
		AppRule.until(() -> text(d.getWindow().getDecorView(), R.id.order_id).length() > 0);
		return d;
	}

	/** A form post to the server replacement, as the app or the shop makes it; the envelope. */
	Map<?, ?> post(String path, String token, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Reads the arguments as name/value pairs: ("orderId", "x") gives "orderId=x". Only the
		// values are URL-encoded, and an odd count runs past the end of the array.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		// The numbers parse as Long, which is why codes are compared with 200L and the like.
		return (Map<?, ?>) Json.parse(app.post(path, token, "application/x-www-form-urlencoded", body.toString()));
	}

	/** The shop's side: its next step on the order. */
	void advance(State.Row o) throws Exception {
		// Sent with no token, since the shop's endpoint does not take the user's.
		assertEquals(200L, post("/shop/advanceorder", null, "orderId", o.str("id")).get("code"));
	}

	@Test
	public void ordersByStatusRefreshAndLoadMore() {
		app.login(PHONE);
		for (int i = 0; i < 20; i++) {
			order(1);
		}
		State.Row newest = order(1);
		for (int i = 0; i < 16; i++) {
			order(3);
		}
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), OrdersFormActivity.class);
		entry.putExtra("redirect", 0);
		// Built with a controller so that the test can pause and resume the screen later.
		ActivityController<OrdersFormActivity> screen = Robolectric.buildActivity(OrdersFormActivity.class, entry).setup();
		OrdersFormActivity a = screen.get();
		assertEquals("我的订单", text(a.getWindow().getDecorView(), R.id.common_title_text));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.viewpager_tab)).getChildAt(0);
		String[] titles = { "待付款", "待受理", "收衣中", "服务中", "已完成", "已取消" };
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		// 21 unpaid orders at 15 to a page: the first page holds 15 while totalRows counts all 21.
		OrderFormServiceFragment2 unpaid = (OrderFormServiceFragment2) page(a, 0, 15);
		assertEquals(21, unpaid.totalRows);
		View first = row(unpaid, 0);
		assertEquals("蓝鲸洗衣(天府广场店)", text(first, R.id.textview_shopnames));
		assertEquals("待付款", text(first, R.id.order_state_text));
		assertEquals("2", text(first, R.id.textview_num_total));
		// 2 shirts at 8.0 each give the 16.0 total.
		assertEquals("￥16.0", text(first, R.id.textview_price_total));
		assertEquals(newest.str("id"), unpaid.orders.get(0).getId());

		pullUp(unpaid);
		AppRule.until(() -> unpaid.orders.size() == 21);
		// pageIndex counts from 0, so the second page is 1.
		assertEquals(1, unpaid.pageIndex);
		AppRule.idle(100);
		// the next page shows below the rows already read; the list stays where it was
		assertTrue(list(unpaid).getRefreshableView().getFirstVisiblePosition() > 0);
		// Pulling again at the end asks for a page that does not exist and gets the no-more-orders
		// toast.
		pullUp(unpaid);
		AppRule.until(() -> "已经没有更多订单了".equals(AppRule.toast()));
		// A pull-down refresh keeps all 21 loaded orders, whereas the resume below drops the list
		// back to page 1.
		list(unpaid).setRefreshing();
		AppRule.until(() -> !list(unpaid).isRefreshing());
		assertEquals(21, unpaid.orders.size());
		screen.pause().resume(); // back from a screen the list opened: page 1 again
		AppRule.until(() -> unpaid.orders.size() == 15);
		pullUp(unpaid);
		AppRule.until(() -> unpaid.orders.size() == 21);
		list(unpaid).getRefreshableView().setSelection(0);
		AppRule.idle(100);
		// Cancelling row 0 reloads page 1, which shows 15 of the 20 still unpaid.
		tap(unpaid, 0, R.id.button_cancel_order, "订单取消成功");
		AppRule.until(() -> unpaid.orders.size() == 15);
		pullUp(unpaid);
		AppRule.until(() -> unpaid.orders.size() == 20);
		// After the removal the pages shift by one, so this checks that no order shows twice once
		// the next page is appended.
		assertEquals(20, new HashSet<String>(ids(unpaid.orders)).size());

		// 16 collecting orders: 15 on the first page and one more after load more.
		Fragment collecting = tab(a, 2, 15);
		assertEquals("收衣中", text(row(collecting, 0), R.id.order_state_text));
		pullUp(collecting);
		AppRule.until(() -> count(collecting) == 16);
		AppRule.idle(100);
		assertTrue(list(collecting).getRefreshableView().getFirstVisiblePosition() > 0);
		assertEquals(3, ((ViewPager) openOrders(3).findViewById(R.id.myviewpager)).getCurrentItem());
	}

	@Test
	public void unpaidOrderIsPaidAtTheCashierOrCancelled() {
		app.login(PHONE);
		State.Row older = order(1);
		State.Row newer = order(1);
		Fragment f = page(openOrders(0), 0, 2);
		// Row 0 is the newer order, whose pay details the cashier must get.
		row(f, 0).findViewById(R.id.button_order).performClick();
		Intent cashier = started(CashierDeskActivity.class);
		assertEquals(1, cashier.getIntExtra("from", -1));
		assertEquals(16.0, cashier.getDoubleExtra("cash", -1), 0);
		// Compared with the stored payId, because asking to pay issues a new one each time (see
		// serverMovesOrdersOnlyAsTheirStateAllows).
		assertEquals(((State.Row) stored(newer).get("orderPayDto")).str("payId"), cashier.getStringExtra("payId"));

		tap(f, 1, R.id.button_cancel_order, "订单取消成功");
		AppRule.until(() -> count(f) == 1);
		// Cancelling an unpaid order sets status 6 and cancelFlag 1.
		assertEquals(6, stored(older).integer("status"));
		assertEquals(1, stored(older).integer("cancelFlag"));

		// The list still shows the order as unpaid, so both of the row's buttons now fail with the
		// server's answer.
		stored(newer).put("status", 2); // paid meanwhile, in another screen
		AppRule.idle(100);
		tap(f, 0, R.id.button_cancel_order, "订单取消失败订单状态已改变，请刷新后再试");
		tap(f, 0, R.id.button_order, "订单支付号码获取失败");
	}

	@Test
	public void paidOrderIsCancelledOrCollectedAndReceived() throws Exception {
		app.login(PHONE);
		State.Row paid = order(2);
		synchronized (app.server.state()) {
			app.server.state().wallet(PHONE).put("cash", 10.0);
		}
		OrdersFormActivity a = openOrders(1);
		Fragment f = page(a, 1, 1);
		// A paid order has no pay button.
		assertEquals(View.GONE, row(f, 0).findViewById(R.id.button_order).getVisibility());
		tap(f, 0, R.id.button_cancel_order, "订单取消成功");
		AppRule.until(() -> count(f) == 0);
		// Cancelling a paid order sets cancelFlag 2, and its payWay 0 refunds the 16.0 into the
		// wallet: 10 + 16 = 26, with a flow row named after the order.
		assertEquals(2, stored(paid).integer("cancelFlag"));
		assertEquals(26.0, app.server.state().wallet(PHONE).dbl("cash"), 0);
		assertEquals(16.0, app.server.state().find("walletFlows", "remark", "订单退款 " + paid.str("id")).dbl("cash"), 0);

		// kept is advanced once by the shop; refused starts out collecting. Both show on tab 2,
		// refused first as the newer one.
		State.Row kept = order(2);
		State.Row refused = order(3);
		advance(kept);
		Fragment c = page(openOrders(2), 2, 2);
		assertEquals("商家未收衣", text(row(c, 0), R.id.button_order));
		tap(c, 0, R.id.button_order, "商家还未确认收衣");
		// Refusing the collection sets cancelFlag 3 and refunds again: 26 + 16 = 42.
		tap(c, 0, R.id.button_cancel_order, "已拒绝收衣");
		AppRule.until(() -> count(c) == 1);
		assertEquals(3, stored(refused).integer("cancelFlag"));
		assertEquals(42.0, app.server.state().wallet(PHONE).dbl("cash"), 0);
		// After the second advance the customer can confirm the collection, as the new button
		// label shows after a refresh.
		advance(kept);
		list(c).setRefreshing();
		AppRule.until(() -> "确认收衣".equals(text(row(c, 0), R.id.button_order)));
		tap(c, 0, R.id.button_order, "收衣成功");
		AppRule.until(() -> count(c) == 0);
		// Confirming the collection moves the order to status 4, in service.
		assertEquals(4, stored(kept).integer("status"));

		Fragment s = page(openOrders(3), 3, 1);
		// An order in service offers no cancel button.
		assertEquals(View.GONE, row(s, 0).findViewById(R.id.button_cancel_order).getVisibility());
		tap(s, 0, R.id.button_order, "收货成功");
		OrderDto delivered = (OrderDto) started(DeliverySuccessActivity.class).getSerializableExtra("OrderDto");
		assertEquals(kept.str("id"), delivered.getId());
		// Confirming receipt sets status 5 and opens the delivery screen with the OrderDto.
		assertEquals(5, stored(kept).integer("status"));
	}

	@Test
	public void finishedAndCancelledOrdersAreBoughtAgainOrDeleted() {
		app.login(PHONE);
		State.Row done = order(5);
		State.Row promotion = order(5);
		// orderType 2 marks the promotion order whose rebuy is refused; as the newer order it is
		// row 0.
		promotion.put("orderType", 2);
		State.Row cancelled = order(6);
		cancelled.put("cancelFlag", 2);
		OrdersFormActivity a = openOrders(0);
		Fragment f = tab(a, 4, 2);
		tap(f, 0, R.id.button_order, "活动订单不能再次购买");
		row(f, 1).findViewById(R.id.button_order).performClick();
		// Buying again opens the main screen with from 1 and refills the cart from the order: shop
		// "1", 2 shirts.
		assertEquals(1, started(MainActivity.class).getIntExtra("from", -1));
		ShopOrderProductDTO cart = ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts().get(0);
		assertEquals("1", cart.getShopId());
		assertEquals(2, cart.getOrdersProductDTOs().get(0).getProductCounts());
		tap(f, 1, R.id.button_delete_order, "订单删除成功");
		AppRule.until(() -> count(f) == 1);
		assertNull(stored(done));

		Fragment c = tab(a, 5, 1);
		// cancelFlag 2 is the paid-then-cancelled label; here the delete button is hidden and
		// button_cancel_order deletes instead.
		assertEquals("用户取消(已支付)", text(row(c, 0), R.id.order_state_text));
		assertEquals(View.INVISIBLE, row(c, 0).findViewById(R.id.button_delete_order).getVisibility());
		row(c, 0).findViewById(R.id.button_order).performClick();
		started(MainActivity.class);
		tap(c, 0, R.id.button_cancel_order, "订单删除成功");
		AppRule.until(() -> count(c) == 0);
		assertNull(stored(cancelled));
	}

	@Test
	public void detailShowsTheOrderAndOffersTheActionsOfItsState() throws Exception {
		app.login(PHONE);
		State.Row o = order(1);
		o.put("remark", "轻洗");
		OrdersDetailActivity d = detail(page(openOrders(0), 0, 1), 0);
		View v = d.getWindow().getDecorView();
		assertEquals("待付款", text(v, R.id.title));
		assertEquals("订单编号:" + o.str("id"), text(v, R.id.order_id));
		assertEquals("收货人:张三", text(v, R.id.name));
		assertEquals("收货地址:人民南路1号", text(v, R.id.address));
		// payment 1 shows as online payment.
		assertEquals("支付方式：线上支付", text(v, R.id.payment));
		assertEquals("预约上门时间:2025-05-01 10:00", text(v, R.id.due_time));
		// The detail shows payPrice, 16.0.
		assertEquals("¥16.0", text(v, R.id.payment_num));
		assertEquals("轻洗", text(v, R.id.remark));
		AppRule.click(d, R.id.button_order);
		Intent cashier = started(CashierDeskActivity.class);
		assertEquals(1, cashier.getIntExtra("from", -1));
		assertEquals("P" + o.str("id"), cashier.getStringExtra("payId"));
		press(d.findViewById(R.id.button_cancel_order), "订单取消成功");
		assertEquals(6, stored(o).integer("status"));

		d = detail(tab(openOrders(0), 5, 1), 0);
		// A cancelled order's detail shows refuse_layout, and its cancel button deletes.
		assertEquals(View.VISIBLE, d.findViewById(R.id.refuse_layout).getVisibility());
		press(d.findViewById(R.id.button_cancel_order), "订单删除成功");
		assertNull(stored(o));

		State.Row p = order(2);
		d = detail(page(openOrders(1), 1, 1), 0);
		// The shop moves the order after the detail has loaded, so the detail's cancel is refused
		// as a state change.
		advance(p);
		press(d.findViewById(R.id.button_cancel_order), "订单状态已改变，请刷新后再试");
		d = detail(page(openOrders(2), 2, 1), 0);
		press(d.findViewById(R.id.button_order), "商家还未确认收衣");
		advance(p);
		d = detail(page(openOrders(2), 2, 1), 0);
		press(d.findViewById(R.id.button_order), "收衣成功");
		d = detail(page(openOrders(3), 3, 1), 0);
		press(d.findViewById(R.id.button_order), "收货成功");
		assertEquals(p.str("id"), ((OrderDto) started(DeliverySuccessActivity.class).getSerializableExtra("OrderDto")).getId());

		OrdersFormActivity a = openOrders(0);
		d = detail(tab(a, 4, 1), 0);
		// For a finished order, the cancel button opens the comment screen with the shop and order
		// ids.
		assertEquals(View.VISIBLE, d.findViewById(R.id.button_cancel_order).getVisibility());
		AppRule.click(d, R.id.button_cancel_order);
		Intent comment = started(CommentActivity.class);
		assertEquals("1", comment.getStringExtra("shopId"));
		assertEquals(p.str("id"), comment.getStringExtra("orderId"));
		press(d.findViewById(R.id.button_delete_order), "订单删除成功");
		assertNull(stored(p));
	}

	/** One order of a cart checkout over two shops: its 付款 opens the cashier with what paying its payId charges. */
	@Test
	public void anOrderOfATwoShopCheckoutIsPaidWithItsWholePayment() throws Exception {
		String token = app.login(PHONE);
		OrderFixtures.post(app, token, "/userorder/placeorder", "{\"customerName\":\"张三\",\"customerTelephone\":\"" + PHONE
				+ "\",\"customerAddress\":\"人民南路1号\",\"orderType\":1,\"payment\":1,\"appointTime\":\"2030-01-01 9:00\","
				+ "\"orderList\":[{\"shopId\":1,\"orderDetailList\":[{\"productId\":1,\"specId\":1,\"count\":1}]},"
				+ "{\"shopId\":2,\"orderDetailList\":[{\"productId\":16,\"specId\":25,\"count\":3}]}]}");
		// 8.0 + 3 × 12.0 gives "44.00", the whole checkout's payment across both shops.
		String charged = String.format("%.2f", 8.0 + 3 * 12.0); // a shirt at shop 1, three trousers at shop 2
		Fragment f = page(openOrders(0), 0, 2);
		// Rows run newest first, and shop 2's order was placed after shop 1's, so row 1 is shop
		// 1's order.
		OrdersDetailActivity d = detail(f, 1); // shop 1's order
		AppRule.click(d, R.id.button_order);
		CashierDeskActivity cashier = AppRule.start(CashierDeskActivity.class, started(CashierDeskActivity.class));
		// The cashier shows the whole payment, not just shop 1's 8.00.
		assertEquals("￥" + charged, text(cashier.getWindow().getDecorView(), R.id.should_pay_cash));
		// from the list: a new pay number, for which /pay/order charges what the cashier shows
		row(f, 1).findViewById(R.id.button_order).performClick();
		Intent fromList = started(CashierDeskActivity.class);
		assertEquals(charged, String.format("%.2f", fromList.getDoubleExtra("cash", -1)));
		assertTrue(OrderFixtures.post(app, token, "/pay/order", "{\"payId\":\"" + fromList.getStringExtra("payId")
				+ "\",\"payWay\":\"1\"}").get("data").toString().contains("total_fee=\"" + charged + "\""));
	}

	@Test
	public void finishedOrderIsRatedOnceWithText() {
		app.login(PHONE);
		State.Row o = order(5);
		Fragment f = tab(openOrders(0), 4, 1);
		row(f, 0).findViewById(R.id.button_cancel_order).performClick();
		Intent it = started(CommentActivity.class);
		assertEquals("1", it.getStringExtra("shopId"));
		CommentActivity c = AppRule.start(CommentActivity.class, it);
		assertEquals("服务评价", text(c.getWindow().getDecorView(), R.id.common_title_text));
		AppRule.click(c, R.id.comment_submit);
		// With no text the submit is refused and nothing reaches the server, as the null content
		// after the pause shows.
		assertEquals("请输入评论再提交", AppRule.toast());
		AppRule.idle(200);
		assertNull(stored(o).get("content"));

		AppRule.type(c, R.id.comment_text, "衬衫洗得很干净");
		((RatingBar) c.findViewById(R.id.attitude_grade)).setRating(4);
		((RatingBar) c.findViewById(R.id.speed_grade)).setRating(3);
		press(c.findViewById(R.id.comment_submit), "评论成功");
		assertTrue(c.isFinishing());
		assertEquals("衬衫洗得很干净", stored(o).str("content"));
		State.Row shopComment = app.server.state().find("comments", "orderId", o.get("id"));
		assertEquals(1L, shopComment.lng("shopId"));
		// The shop comment's level takes the attitude rating, 4, not the speed rating of 3.
		assertEquals(4.0, shopComment.dbl("level"), 0);

		c = AppRule.start(CommentActivity.class, it);
		AppRule.type(c, R.id.comment_text, "再评一次");
		// A second comment on the same order is refused, and the screen stays open.
		press(c.findViewById(R.id.comment_submit), "评论失败:该订单已评价");
		assertFalse(c.isFinishing());
		OrdersDetailActivity d = detail(tab(openOrders(0), 4, 1), 0);
		// Once the order is rated, its detail hides the comment button.
		assertEquals(View.GONE, d.findViewById(R.id.button_cancel_order).getVisibility());
	}

	@Test
	public void shopOpensFromTheOrder() {
		app.login(PHONE);
		order(2).put("shopId", 6L);
		row(page(openOrders(1), 1, 1), 0).findViewById(R.id.shoptitle).performClick();
		Intent shop = started(ShopDetailsInfoActivityStage_3.class);
		assertEquals(1, shop.getIntExtra("from", -1));
		// The shop id goes out as a long extra under "shopID", with from 1.
		assertEquals(6L, shop.getLongExtra("shopID", -1));
	}

	/** The server refuses each action outside its state and on others' orders. */
	@Test
	public void serverMovesOrdersOnlyAsTheirStateAllows() throws Exception {
		String other = app.login("13900000001");
		String token = app.login(PHONE);
		State.Row o = order(1);
		String id = o.str("id");
		String[] notNow = { "/userorder/cancelorderhavepay", "/userorder/colletclothesbycustomer",
				"/userorder/cancelordercollectclothes", "/userorder/confirmreceipt", "/userorder/delete" };
		for (String path : notNow) {
			// An unpaid order refuses each paid-state action with 500.
			assertEquals(path, 500L, post(path, token, "orderId", id).get("code"));
		}
		assertEquals(500L, post("/shop/advanceorder", null, "orderId", id).get("code"));
		assertEquals(401L, post("/userorder/cancelordernopay", null, "orderId", id).get("code"));
		// Another user's token cannot see the order, so it reads as not existing.
		assertEquals("订单不存在", post("/userorder/topaysingleorder", other, "orderId", id).get("description"));
		Object pay1 = post("/userorder/topaysingleorder", token, "orderId", id).get("data");
		Object pay2 = post("/userorder/topaysingleorder", token, "orderId", id).get("data");
		// Each request issues a new payId, and the order keeps the latest one.
		assertNotEquals(pay1, pay2);
		assertEquals(pay2, ((State.Row) stored(o).get("orderPayDto")).str("payId"));

		State.Row alipay = order(2);
		alipay.put("payWay", 1);
		assertEquals(200L, post("/userorder/cancelorderhavepay", token, "orderId", alipay.str("id")).get("code"));
		// A paid order with payWay 1 cancels, but nothing is credited to the wallet, unlike payWay
		// 0 above.
		assertEquals(0.0, app.server.state().wallet(PHONE).dbl("cash"), 0);

		State.Row p = order(2);
		id = p.str("id");
		advance(p);
		// After one advance the order is collecting, but the customer cannot confirm until the
		// shop advances it again.
		assertEquals("商家还未确认收衣", post("/userorder/colletclothesbycustomer", token, "orderId", id).get("description"));
		advance(p);
		// After two advances the shop has no further step until the customer acts.
		assertEquals(500L, post("/shop/advanceorder", null, "orderId", id).get("code"));
		assertEquals(200L, post("/userorder/colletclothesbycustomer", token, "orderId", id).get("code"));
		assertEquals(500L, post("/userorder/cancelordercollectclothes", token, "orderId", id).get("code"));
		// Commenting before receipt is refused.
		assertEquals(500L, post("/userorder/subbitcomment", token, "orderId", id, "shopId", "1", "content", "好").get("code"));
		assertEquals(200L, post("/userorder/confirmreceipt", token, "orderId", id).get("code"));
		// A shopId that does not match the order is refused with its own description.
		assertEquals("店铺与订单不符",
				post("/userorder/subbitcomment", token, "orderId", id, "shopId", "null", "content", "好").get("description"));
		assertEquals(200L, post("/userorder/delete", token, "orderId", id).get("code"));
		// Once deleted, the order's detail answers 500.
		assertEquals(500L, post("/userorder/getorderdetail", token, "orderId", id).get("code"));
	}
}
