/*
 * Robolectric tests of a promotion's shop list and of buying the promotion's product. shops() logs
 * in and opens ShopActivityListActivity with the promotion's extras, then waits for its first
 * data. filter() taps a tab and an option and waits for new data. pullUp() drags the list up to
 * load the next page. The buying test goes through ActivitySettleAcountsActivity and checks the
 * order the stub server stored, the Intent for the cashier, and that the cart is left alone.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import static com.ralvotec.android.mainframe.OrderFixtures.address;
import static com.ralvotec.android.mainframe.OrderFixtures.line;
import static com.ralvotec.android.mainframe.OrderFixtures.orders;
import static com.ralvotec.android.mainframe.OrderFixtures.pay;
import static com.ralvotec.android.mainframe.OrderFixtures.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ActivityShopDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.CashierDeskActivity;
import com.ralvotec.android.mainframe.view.more.MoreAddressActivity;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/** The shops of a promotion, sorted and paged, and buying the promotion's product. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // all rows of two pages show, so a pull up starts at once
public class PromotionTest {
	@Rule
	public AppRule app = new AppRule();

	/**
	 * Every test in this file logs in with this number.
	 */
	static final String PHONE = "13800000001";

	/** Opens the promotion's shops with the extras the promotion page's shop_details_info_cart sends. */
	private ShopActivityListActivity shops() {
		app.login(PHONE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivityListActivity.class)
				.putExtra("baseProductId", "101").putExtra("activityid", 1)
				.putExtra("producturl", "http://img.laundry.example/product/101.png");
		final ShopActivityListActivity list = AppRule.start(ShopActivityListActivity.class, intent);
		// The list is loaded asynchronously; shopListData stays null until the first reply
		// arrives.
		AppRule.until(() -> list.shopListData != null);
		return list;
	}

	private static ListView rows(ShopActivityListActivity list) {
		return list.shopListView.getRefreshableView();
	}

	private static View row(ShopActivityListActivity list, int i) {
		ListView lv = rows(list);
		// getView with a null convertView builds a fresh row at adapter position i plus the header
		// count, so rows can be read even when they are not on screen.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static String rowText(ShopActivityListActivity list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/** Picks an option of a filter tab, as a tap on the tab and then on the option. */
	private static void filter(ShopActivityListActivity list, int tab, int option) {
		AppRule.click(list, tab);
		assertEquals(View.VISIBLE, list.popupListLayout.getVisibility());
		// The wait compares references, so it ends only when a new data object replaces the old
		// one.
		final Object shown = list.shopListData;
		// The option index is passed as both the position and the id; no clicked view is needed.
		list.popItemList.performItemClick(null, option, option);
		AppRule.until(() -> list.shopListData != shown);
	}

	/** A finger drawn up over the list, far past the refresh threshold. */
	private static void pullUp(View view) {
		AppRule.idle(100);
		// A down event at the centre, ten moves of 40 px each 10 ms apart, and an up event 400 px
		// higher at 120 ms.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	@Test
	public void promotionShopsNearbyThenCityWideSortedAndPaged() {
		final ShopActivityListActivity list = shops();
		// within 1000 m, nearest first
		assertEquals(4, rows(list).getAdapter().getCount() - 1); // less the list's pull-to-refresh header row
		assertEquals("蓝鲸洗衣(天府广场店)", rowText(list, 0, R.id.shop_activity_listitem_name));
		assertEquals("227米", rowText(list, 0, R.id.shop_activity_listitem_distance));
		assertEquals("白领干洗(顺城大街店)", rowText(list, 3, R.id.shop_activity_listitem_name));
		assertEquals("离我最近", ((TextView) list.findViewById(R.id.textview_home_page_2_cartgory)).getText().toString());

		filter(list, R.id.home_page_2_distance, 3);
		assertEquals("全城", list.distanceLabel.getText().toString());
		assertEquals(5, rows(list).getAdapter().getCount() - 1); // less the list's pull-to-refresh header row
		// City-wide there are two pages, and the first holds 5 shops; the fifth row shows its
		// distance in kilometres with two decimals.
		assertEquals(2, list.shopListData.getTotalPages());
		assertEquals("1.02公里", rowText(list, 4, R.id.shop_activity_listitem_distance));
		pullUp(list.shopListView);
		// The second page adds 4 rows, 5 + 4 = 9, and page moves to 2.
		AppRule.until(() -> (rows(list).getAdapter().getCount() - 1) == 9);
		assertEquals(2, list.page);
		assertEquals("优洗生活(高新店)", rowText(list, 8, R.id.shop_activity_listitem_name));
		// Pulling past the last page loads nothing and only shows the toast.
		pullUp(list.shopListView);
		assertEquals("已经没有更多数据了，亲！", AppRule.toast());

		// Category option 1 reorders the same city-wide 5 shops, so the first two rows change
		// places.
		filter(list, R.id.home_page_2_cartgory, 1);
		assertEquals("好评优先", list.categoryLabel.getText().toString());
		assertEquals(5, rows(list).getAdapter().getCount() - 1); // less the list's pull-to-refresh header row
		assertEquals("优洗生活(春熙路店)", rowText(list, 0, R.id.shop_activity_listitem_name));
		assertEquals("蓝鲸洗衣(天府广场店)", rowText(list, 1, R.id.shop_activity_listitem_name));

		filter(list, R.id.home_page_2_cartgory, 2);
		assertEquals("洁净坊干洗(东御街店)", rowText(list, 3, R.id.shop_activity_listitem_name));
		// a shop resting today can't be opened
		filter(list, R.id.home_page_2_distance, 1);
		assertEquals("白领干洗(顺城大街店)", rowText(list, 3, R.id.shop_activity_listitem_name));
		row(list, 3).findViewById(R.id.storeItem).performClick();
		assertEquals("该店铺今日休息！", AppRule.toast());
		// null means tapping a resting shop started no screen.
		assertEquals(null, AppRule.nextStarted());
	}

	private ActivitySettleAcountsActivity openProduct(ShopActivityListActivity list) {
		// Tapping the first shop opens the settle screen for the promotion's product at that shop.
		row(list, 0).findViewById(R.id.storeItem).performClick();
		return AppRule.next(ActivitySettleAcountsActivity.class);
	}

	private static void pickAddressAndTime(ActivitySettleAcountsActivity buy) {
		AppRule.click(buy, R.id.enterAddressList);
		// The address screen is started for a result; receiveResult returns RESULT_OK with the
		// address fixture, as that screen would.
		IntentForResult started = shadowOf(buy).getNextStartedActivityForResult();
		assertEquals(MoreAddressActivity.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(buy).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("address", address()));
		AppRule.click(buy, R.id.visit_time);
		// Confirms the time popup at the wheels' starting values, which the screen accepts and
		// records in hasAppointTime.
		buy.timePopupWindow.getContentView().findViewById(R.id.visit_time_picker_click).performClick();
		assertTrue(buy.hasAppointTime);
	}

	private static void confirm(ActivitySettleAcountsActivity buy, String toast) {
		AppRule.click(buy, R.id.confirm);
		// The toast appears only after the order call returns, so the test waits for it.
		AppRule.until(() -> toast.equals(AppRule.toast()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void buyThePromotionProductOnceAtItsPrice() {
		ShopActivityListActivity list = shops();
		// checked lines in the cart are not part of the promotion order and stay there
		List<ShopOrderProductDTO> cart = ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts();
		// A checked line from another shop is put in the cart to show that the promotion order
		// leaves the cart alone.
		cart.add(shop("2", "洁净坊干洗(东御街店)", line(1, "衬衫", 1, "标准", 8.0, 2, true)));
		final ActivitySettleAcountsActivity buy = openProduct(list);
		// The total is the promotion price, not the product's usual price.
		assertEquals("￥5.00", ((TextView) buy.findViewById(R.id.total_money)).getText().toString());
		// Without an address and a time, confirming is refused.
		confirm(buy, "请选择取件信息!");
		AppRule.click(buy, R.id.pay_online_way);
		pickAddressAndTime(buy);
		assertEquals("张三", ((TextView) buy.findViewById(R.id.userName)).getText().toString());
		AppRule.click(buy, R.id.confirm);
		AppRule.until(buy::isFinishing);
		Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
		// The cashier gets the promotion price, and the stored order has orderType 2, the
		// promotion id and shop 1.
		assertEquals(5.0, cashier.getDoubleExtra("cash", -1), 0.001);
		State.Row order = orders(app, PHONE).get(0);
		assertEquals(2, order.integer("orderType"));
		assertEquals(1, order.integer("activityid"));
		assertEquals(1L, order.lng("shopId"));
		assertEquals(5.0, pay(order).dbl("payPrice"), 0.001);
		assertEquals(cashier.getStringExtra("payId"), pay(order).str("payId"));
		assertEquals("衬衫", ((List<State.Row>) order.get("orderDetailList")).get(0).str("specName"));
		// The other shop's line is still in the cart after the order.
		assertEquals(1, cart.size());
		assertEquals(1, cart.get(0).getOrdersProductDTOs().size());

		// a second time the join check refuses
		ActivitySettleAcountsActivity again = openProduct(list);
		pickAddressAndTime(again);
		// With one active promotion order already stored, the server refuses, the screen stays
		// open, and no second order is made.
		confirm(again, "抱歉，您不能参加该活动");
		assertFalse(again.isFinishing());
		assertEquals(1, orders(app, PHONE).size());

		// a cancelled promotion order lets the user join again
		synchronized (app.server.state()) {
			// The change is made under the state's lock; an order with status 6 no longer blocks
			// the check, so the same confirm now places a second order.
			order.set("status", 6);
		}
		AppRule.click(again, R.id.confirm);
		AppRule.until(again::isFinishing);
		assertEquals(2, orders(app, PHONE).size());
	}
}
