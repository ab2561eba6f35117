/*
 * Builds a logged-in user's saved cart from the server's seed rows and writes it to the per-phone
 * file the app reads. The same cart rules are then exercised on MainActivity's cart tab and on
 * ShoppingCartActivity. Rows are reached by position: store(s, i) is the i-th store row, lines(s,
 * i) is its inner swipe list, and line(s, i, j) is a row in that list. totals compares the footer
 * money text and the settle button's unit count with sums worked out from the seed prices. Tests
 * cover checking, quantity edits, swipe deletes, a comma decimal mark and per-phone carts across
 * runs.
 */
package com.ralvotec.android.mainframe.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuListView;
import com.ralvotec.android.login.view.StartActivity;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductDTO;
import com.ralvotec.android.mainframe.dto.ShopProductSpecDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShoppingCartActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart tab and ShoppingCartActivity over the user's saved cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CartTest {
	@Rule
	public AppRule app = new AppRule();

	static final String PHONE = "13800000021";

	/** A cart line as the shop page makes it: a product with its one chosen spec (seed ids). */
	OrdersProductDTO line(int specId, int count, boolean checked) {
		// Looks the spec up by id and its product by the spec's productId, so each line carries
		// the seeded names and prices. Every id used here must exist in the seed.
		State st = app.server.state();
		State.Row spec = st.find("specs", "id", specId);
		State.Row product = st.find("products", "id", spec.integer("productId"));
		ShopProductSpecDTO chosen = new ShopProductSpecDTO();
		chosen.setId(specId);
		chosen.setName(spec.str("name"));
		chosen.setPrice(spec.dbl("price"));
		chosen.setChecked(true);
		ShopProductDTO p = new ShopProductDTO();
		p.setId(product.integer("id"));
		p.setName(product.str("name"));
		p.setPrice(product.dbl("price"));
		p.setUrl(product.str("url"));
		// The product keeps only the chosen spec, marked checked, in a mutable list.
		p.setSpecifies(new ArrayList<ShopProductSpecDTO>(Arrays.asList(chosen)));
		OrdersProductDTO line = new OrdersProductDTO();
		line.setShopProductDTO(p);
		line.setProductCounts(count);
		line.setChecked(checked);
		return line;
	}

	ShopOrderProductDTO store(long shopId, OrdersProductDTO... lines) {
		ShopOrderProductDTO store = new ShopOrderProductDTO();
		// The shop id is stored as a string, while the server row is looked up with the number.
		store.setShopId("" + shopId);
		store.setShopName(app.server.state().find("shops", "shopId", shopId).str("name"));
		store.setOrdersProductDTOs(new ArrayList<OrdersProductDTO>(Arrays.asList(lines)));
		return store;
	}

	/**
	 * The user's saved cart: shop 1 衬衫 标准 8.00 ×2 and 羽绒服 长款 35.00 ×1, both checked; shop 2
	 * 西裤 12.00 ×1, unchecked.
	 */
	void loginWithSavedCart(String phone) {
		app.login(phone);
		List<ShopOrderProductDTO> cart = new ArrayList<ShopOrderProductDTO>();
		cart.add(store(1, line(1, 2, true), line(4, 1, true)));
		cart.add(store(2, line(25, 1, false)));
		// The file name is the phone plus ".map", the same name cartIsKeptPerUserAcrossRuns reads
		// back after the app saves.
		Utils.saveObjectToFile(RuntimeEnvironment.getApplication(), cart, phone + ".map");
	}

	static MainActivity cartTab() {
		MainActivity main = MainScreenTest.openMain();
		AppRule.click(main, R.id.tab_rb_3);
		AppRule.idle(50);
		return main;
	}

	static ShoppingCartActivity cartScreen() {
		Context ctx = RuntimeEnvironment.getApplication();
		ShoppingCartActivity screen = AppRule.start(ShoppingCartActivity.class, new Intent(ctx, ShoppingCartActivity.class));
		AppRule.idle(50);
		return screen;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int icon(View root, int id) {
		// Icons are compared by the resource id the drawable was created from, which is how the
		// check states are told apart.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static View store(Activity s, int i) {
		// ListView.getChildAt indexes only rows currently laid out, counted from the first visible
		// one, not by adapter position.
		return ((ListView) s.findViewById(R.id.goods_list)).getChildAt(i);
	}

	static SwipeMenuListView lines(Activity s, int i) {
		// Each store row holds its own SwipeMenuListView under the same goods_list id, so the
		// search starts inside that row.
		return (SwipeMenuListView) store(s, i).findViewById(R.id.goods_list);
	}

	static View line(Activity s, int i, int j) {
		return lines(s, i).getChildAt(j);
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
		AppRule.idle(50);
	}

	static void totals(Activity s, String money, int units) {
		assertEquals(money, text(s.getWindow().getDecorView(), R.id.total_money));
		// The settle button shows checked units, the sum of counts, not the number of lines.
		assertEquals("结算(" + units + ")", text(s.getWindow().getDecorView(), R.id.settlement));
	}

	/** Swipes the line to the left, as a finger does, and taps the menu's "删除". */
	static void swipeDelete(Activity s, int i, int j) {
		SwipeMenuListView list = lines(s, i);
		ViewGroup row = (ViewGroup) list.getChildAt(j);
		// The gesture starts 10 px from the list's right edge at the row's vertical middle and
		// moves left 60 px, then 250 px in total, with events 10 ms apart, before lifting.
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x - 250, y, 0));
		// After the swipe, the row's second child is the menu, and its first child is the delete
		// item.
		TextView delete = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		AppRule.idle(50);
	}

	@Test
	public void cartTabShowsTheSavedCartAndEmptyLeadsToShops() {
		loginWithSavedCart(PHONE);
		MainActivity main = cartTab();
		assertEquals(2, ((ListView) main.findViewById(R.id.goods_list)).getCount());
		View a = store(main, 0);
		assertEquals("蓝鲸洗衣(天府广场店)", text(a, R.id.shop_name));
		// the store's footer (its goods rows have a goods_num of their own)
		assertEquals("3", text(((ViewGroup) a).getChildAt(2), R.id.goods_num));
		// Shop 1: 8.00 × 2 + 35.00 × 1 = 51.00 over 3 units.
		assertEquals("￥51.00", text(a, R.id.totla_money));
		assertEquals("衬衫", text(line(main, 0, 0), R.id.goods_name));
		assertEquals("规格：标准", text(line(main, 0, 0), R.id.textview_sp));
		assertEquals("￥8.00", text(line(main, 0, 0), R.id.price));
		assertEquals(" x 2", text(line(main, 0, 0), R.id.goods_nums));
		assertEquals("洁净坊干洗(东御街店)", text(store(main, 1), R.id.shop_name));
		// Shop 2's line was saved unchecked, so its 12.00 is left out of the totals.
		assertEquals(R.drawable.check_unselect, icon(line(main, 1, 0), R.id.isChecked));
		totals(main, "51.00", 3);
		tap(main.getWindow().getDecorView(), R.id.settlement);
		assertEquals(ShoppingCartSettleAcountsActivityStage_3.class.getName(), AppRule.nextStarted());

		// another user has nothing saved: the empty view leads to the nearby shops
		app.login("13800000022");
		((LFHApplication) main.getApplication()).setShopOrderProducts(null);
		AppRule.click(main, R.id.tab_rb_3);
		assertTrue(main.findViewById(R.id.shopping_cart_empty_view).isShown());
		// An empty cart shows 0.00 and 0 units, and settling it only shows a toast.
		totals(main, "0.00", 0);
		tap(main.getWindow().getDecorView(), R.id.settlement);
		assertEquals("你还没选购商品！", AppRule.toast());
		tap(main.getWindow().getDecorView(), R.id.shopping_cart_goto_shopping);
		assertEquals(ShopInfoListActivity.class.getName(), AppRule.nextStarted());

		ShoppingCartActivity screen = cartScreen();
		assertTrue(screen.findViewById(R.id.shopping_cart_empty_view).isShown());
		tap(screen.getWindow().getDecorView(), R.id.shopping_cart_goto_shopping);
		assertEquals(ShopInfoListActivity.class.getName(), AppRule.nextStarted());
		// Unlike the tab, the cart screen finishes itself after sending the user to the shop list.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void checkingAndQuantitiesOnTheTab() {
		loginWithSavedCart(PHONE);
		checkAndChangeQuantities(cartTab());
	}

	@Test
	public void checkingAndQuantitiesOnTheCartScreen() {
		loginWithSavedCart(PHONE);
		ShoppingCartActivity screen = cartScreen();
		checkAndChangeQuantities(screen);
		tap(screen.getWindow().getDecorView(), R.id.back);
		assertTrue(screen.isFinishing());
	}

	/** Checks and quantities: the tab and ShoppingCartActivity share layouts and rules, each with its own classes. */
	static void checkAndChangeQuantities(Activity s) {
		View root = s.getWindow().getDecorView();
		totals(s, "51.00", 3);
		assertEquals(R.drawable.check_unselect, icon(root, R.id.isChecked_full));
		// not all checked: the first tap on "all" checks all
		tap(root, R.id.isChecked_full);
		// Checking all adds shop 2's 12.00 × 1: 51.00 + 12.00 = 63.00 over 4 units, and each
		// line's box follows.
		totals(s, "63.00", 4);
		assertEquals(R.drawable.check_select, icon(root, R.id.isChecked_full));
		assertEquals(R.drawable.check_select, icon(line(s, 1, 0), R.id.isChecked));
		tap(root, R.id.isChecked_full);
		totals(s, "0", 0);
		tap(root, R.id.settlement);
		assertEquals("请选择需要购买商品！", AppRule.toast());

		// Checking a store's box checks that store's lines only, which brings the totals back to
		// 51.00 for 3.
		tap(store(s, 0), R.id.isChecked);
		totals(s, "51.00", 3);
		assertEquals("￥51.00", text(store(s, 0), R.id.totla_money));
		tap(line(s, 1, 0), R.id.isChecked);
		totals(s, "63.00", 4);
		assertEquals(R.drawable.check_select, icon(root, R.id.isChecked_full));
		tap(line(s, 0, 0), R.id.isChecked);
		// Unchecking the shirt line removes 8.00 × 2: 63.00 − 16.00 = 47.00 and 4 − 2 = 2 units,
		// and the all box turns off again.
		totals(s, "47.00", 2);
		assertEquals(R.drawable.check_unselect, icon(root, R.id.isChecked_full));

		// each store has its own edit mode
		tap(store(s, 0), R.id.edit);
		tap(store(s, 1), R.id.edit);
		assertEquals("完成", text(store(s, 0), R.id.edit));
		assertEquals("完成", text(store(s, 1), R.id.edit));
		assertEquals(View.VISIBLE, line(s, 0, 1).findViewById(R.id.edit).getVisibility());
		tap(line(s, 0, 1), R.id.add_num);
		assertEquals("2", text(line(s, 0, 1), R.id.goods_num));
		assertEquals(" x 2", text(line(s, 0, 1), R.id.goods_nums));
		// Raising the checked jacket line to 2 adds 35.00, giving 82.00, with 1 + 2 = 3 units.
		totals(s, "82.00", 3);
		tap(line(s, 0, 1), R.id.reduce_num);
		totals(s, "47.00", 2);
		assertEquals(R.drawable.shop_cart_good_adapter_reduct_bg, icon(line(s, 0, 1), R.id.reduce_num));
		// At count 1, reduce leaves the count at 1 and the totals unchanged.
		tap(line(s, 0, 1), R.id.reduce_num);
		assertEquals("1", text(line(s, 0, 1), R.id.goods_num));
		totals(s, "47.00", 2);
		// an unchecked line's count changes, the total doesn't
		tap(line(s, 0, 0), R.id.add_num);
		assertEquals("3", text(line(s, 0, 0), R.id.goods_num));
		totals(s, "47.00", 2);
		// a cleared number field counts from the line's count
		((TextView) line(s, 0, 0).findViewById(R.id.goods_num)).setText("");
		tap(line(s, 0, 0), R.id.add_num);
		// With the field emptied, add works from the line's stored count of 3 and gives 4; reduce
		// does the same, 4 − 1 = 3.
		assertEquals("4", text(line(s, 0, 0), R.id.goods_num));
		((TextView) line(s, 0, 0).findViewById(R.id.goods_num)).setText("");
		tap(line(s, 0, 0), R.id.reduce_num);
		assertEquals(" x 3", text(line(s, 0, 0), R.id.goods_nums));
		tap(store(s, 0), R.id.edit);
		// Leaving edit mode on store 0 does not change store 1, which is still in edit mode.
		assertEquals("编辑", text(store(s, 0), R.id.edit));
		assertEquals(View.VISIBLE, line(s, 0, 0).findViewById(R.id.goods_name).getVisibility());
		assertEquals("完成", text(store(s, 1), R.id.edit));
	}

	@Test
	@Config(qualifiers = "de-w360dp-h1000dp")
	public void totalsFollowChecksWhereTheDecimalMarkIsAComma() {
		loginWithSavedCart(PHONE);
		for (Activity s : Arrays.asList(cartTab(), cartScreen())) {
			tap(line(s, 0, 0), R.id.isChecked);
			// Unchecking the shirt line leaves the jacket alone, 35.00 for 1 unit, printed with a
			// comma in German; checking it again restores 51.00 for 3.
			totals(s, "35,00", 1);
			tap(line(s, 0, 0), R.id.isChecked);
			totals(s, "51,00", 3);
		}
	}

	@Test
	public void swipeDeletesLinesAndEmptiedStoresOnTheTab() {
		loginWithSavedCart(PHONE);
		deleteLines(cartTab());
	}

	@Test
	public void swipeDeletesLinesAndEmptiedStoresOnTheCartScreen() {
		loginWithSavedCart(PHONE);
		deleteLines(cartScreen());
	}

	/** Deleting: a checked line takes count × price off the total; an emptied store goes. */
	static void deleteLines(Activity s) {
		List<ShopOrderProductDTO> cart = ((LFHApplication) s.getApplication()).getShopOrderProducts();
		swipeDelete(s, 0, 0);
		// Deleting the checked shirt line takes 2 × 8.00 off: 51.00 − 16.00 = 35.00 for 1 unit.
		// The change shows in the application's own cart list.
		totals(s, "35.00", 1);
		assertEquals(1, cart.get(0).getOrdersProductDTOs().size());
		assertEquals("羽绒服", text(line(s, 0, 0), R.id.goods_name));
		swipeDelete(s, 0, 0);
		// Deleting shop 1's last line removes that store, leaving only the unchecked shop 2, so
		// the totals drop to 0.00.
		totals(s, "0.00", 0);
		assertEquals(1, cart.size());
		assertEquals("洁净坊干洗(东御街店)", text(store(s, 0), R.id.shop_name));
		swipeDelete(s, 0, 0);
		// The last delete empties the list and brings up the empty view.
		assertEquals(0, cart.size());
		assertTrue(s.findViewById(R.id.shopping_cart_empty_view).isShown());
	}

	@Test
	public void cartIsKeptPerUserAcrossRuns() {
		loginWithSavedCart(PHONE);
		Context ctx = RuntimeEnvironment.getApplication();
		// With isFirst false, StartActivity goes to main instead of the guide.
		ctx.getSharedPreferences("logininfs", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		AppRule.start(StartActivity.class, null);
		AppRule.idle(1000);
		Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// MainActivity is built through a controller so that pause, stop and destroy can be run on
		// it later.
		ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class, toMain).setup();
		MainActivity main = run.get();
		AppRule.click(main, R.id.tab_rb_3);
		AppRule.idle(50);
		tap(store(main, 0), R.id.edit);
		tap(line(main, 0, 1), R.id.add_num);
		// Deletes shop 2's only line, which removes that store from the cart.
		swipeDelete(main, 1, 0);
		// leaving the app saves the cart as <phone>.map
		run.pause().stop().destroy();
		@SuppressWarnings("unchecked")
		List<ShopOrderProductDTO> saved = (List<ShopOrderProductDTO>) Utils.getObjectFormFile(ctx, PHONE + ".map");
		assertEquals(1, saved.size());
		assertEquals(2, saved.get(0).getOrdersProductDTOs().get(1).getProductCounts());

		// another user logging in sees that user's (empty) cart, saved under that phone
		app.login("13800000023");
		run = Robolectric.buildActivity(MainActivity.class, toMain).setup();
		AppRule.click(run.get(), R.id.tab_rb_3);
		assertTrue(run.get().findViewById(R.id.shopping_cart_empty_view).isShown());
		run.pause().stop().destroy();
		// The second user's file is written too, holding an empty list.
		assertEquals(0, ((List<?>) Utils.getObjectFormFile(ctx, "13800000023.map")).size());

		// the first user, back again, finds the cart as it was left
		app.login(PHONE);
		main = cartTab();
		assertEquals(1, ((ListView) main.findViewById(R.id.goods_list)).getCount());
		assertEquals(" x 2", text(line(main, 0, 1), R.id.goods_nums));
		// The saved cart now comes to 8.00 × 2 + 35.00 × 2 = 86.00 over 4 units.
		totals(main, "86.00", 4);
	}
}
