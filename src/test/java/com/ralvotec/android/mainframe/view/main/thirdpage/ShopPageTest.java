/*
 * Drives the shop details screen under Robolectric and checks it against the server's answers.
 * Helpers build the intents that the list, order and favourite screens send, open the page and
 * wait for its data, and find views by id by walking the view tree, keeping only views that are
 * shown. The tests cover the details, the tab and grid rebuild on a wash-type change, adding
 * products to and removing them from the application-wide cart, favouriting (which needs a login),
 * sharing, and paged comments driven by pull gestures. They end by posting the same routes to the
 * server directly. The static controller holds the last page opened, so pause and resume act on
 * that page.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.dto.OrdersProductDTO;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShopDetailsEstimateListActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.ShoppingCartActivity;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The shop page, its products, the cart from it, favourite/share/home, comments. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
	/**
	 * JUnit applies this rule around each test; its server, login and post are used throughout.
	 */
	@Rule
	public AppRule app = new AppRule();

	/** The shop as the nearby list's row hands it on (ShopItemClickListener): from 0, shopDTO, type. */
	static Intent fromList(long id, String name, String type) {
		SampleShopInfoDTO shop = new SampleShopInfoDTO();
		shop.setShopId(id);
		shop.setName(name);
		// The first test expects these values back: a rating of 4.8, this business-time text, and
		// this number in the dial intent's tel: data.
		shop.setStarLevel("4.8");
		shop.setBusinessTime("08:00-21:00");
		shop.setTelePhone("028-86661201");
		shop.setFreeze(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsInfoActivityStage_3.class);
		intent.putExtra("from", 0);
		intent.putExtra("shopDTO", shop);
		intent.putExtra("type", type);
		return intent;
	}

	/** The shop by id as an order row (from 1) or a favourite (from 2) sends it. */
	static Intent byId(int from, long id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsInfoActivityStage_3.class);
		intent.putExtra("from", from);
		intent.putExtra("shopID", id);
		return intent;
	}

	/** The last page opened, to pause and resume it. */
	static ActivityController<ShopDetailsInfoActivityStage_3> controller;

	/**
	 * Builds and sets up the page, keeps its controller, and returns only after productTypes is
	 * set and at least one product name is shown. A shop that fails to load leaves productTypes
	 * null, so the unknown-id case starts the page with AppRule.start instead of this helper.
	 */
	static ShopDetailsInfoActivityStage_3 open(Intent intent) {
		controller = Robolectric.buildActivity(ShopDetailsInfoActivityStage_3.class, intent).setup();
		ShopDetailsInfoActivityStage_3 page = controller.get();
		AppRule.until(() -> page.productTypes != null && !texts(page, R.id.shop_details_info_pro_name).isEmpty());
		AppRule.idle(100);
		return page;
	}

	/**
	 * Depth-first walk that adds v and each descendant whose id matches and which is shown, so
	 * views on hidden pager pages or gone views are left out. Results come in tree order, which
	 * the assertions on exact tab lists rely on.
	 */
	static void collect(View v, int id, List<View> into) {
		if (v.getId() == id && v.isShown()) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	/**
	 * Each matching view must be a TextView, or the cast throws. An empty list means nothing with
	 * that id is shown yet, which open uses as its not-loaded test.
	 */
	static List<String> texts(Activity a, int id) {
		List<View> views = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, views);
		List<String> texts = new ArrayList<String>();
		for (View v : views) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	/** The tab with the title, tapped. */
	static void tab(ShopDetailsInfoActivityStage_3 page, String title) {
		List<View> tabs = new ArrayList<View>();
		collect(page.findViewById(R.id.ship_details_info_viewpagertab), R.id.shop_details_info_tab_text, tabs);
		// Only the tab strip is searched. The first tab whose text equals the title is clicked,
		// then the idle lets the pager switch before the caller looks for cells.
		for (View t : tabs) {
			if (((TextView) t).getText().toString().equals(title)) {
				t.performClick();
				AppRule.idle(500);
				return;
			}
		}
		// No shown tab had that exact title.
		throw new AssertionError("no tab " + title);
	}

	/** The grid cell (its background, which takes the taps) of the product shown on the current page. */
	static View cell(ShopDetailsInfoActivityStage_3 page, String product) {
		View current = null;
		ViewGroup pager = (ViewGroup) page.findViewById(R.id.shop_details_pro_viewpager);
		List<View> names = new ArrayList<View>();
		collect(pager, R.id.shop_details_info_pro_name, names);
		for (View n : names) {
			if (((TextView) n).getText().toString().equals(product)) {
				// The name's grandparent is the cell layout, and its pro_bg child takes the taps
				// and carries the background the tests read. The loop does not break, so if
				// several shown names are equal, the last one wins.
				current = ((ViewGroup) n.getParent().getParent()).findViewById(R.id.shop_details_info_pro_bg);
			}
		}
		assertNotNull("no cell " + product, current);
		return current;
	}

	static int drawable(View v) {
		// Reads, through the Robolectric shadow, which resource the background was created from;
		// the tests expect R.drawable.xzbg while the product is in the cart and R.drawable.xzm
		// when it is not.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static String cartText(Activity a) {
		// The cart button's label, for example 购物车(1) after one spec of a product is added.
		return ((TextView) a.findViewById(R.id.shop_details_info_pro_num)).getText().toString();
	}

	static List<ShopOrderProductDTO> cart() {
		// The cart lives on the application, not the page, so a second page of the same shop sees
		// what the first one added.
		return ((LFHApplication) RuntimeEnvironment.getApplication()).getShopOrderProducts();
	}

	/** Picks a wash type in the title's popup. */
	static void washType(ShopDetailsInfoActivityStage_3 page, int entry) {
		// Opens the popup from the wash title, clicks the entry by id in the popup's content view,
		// and idles so the tabs and grids can rebuild.
		AppRule.click(page, R.id.shop_details_info_wash);
		assertTrue(page.categoryPopup.isShowing());
		page.categoryPopup.getContentView().findViewById(entry).performClick();
		AppRule.idle(500);
	}

	@Test
	public void shopFromListShowsDetailsAndProductsByTypeAndCategory() {
		// Type "1" selects clothes, shown as 洗衣, with four tabs.
		ShopDetailsInfoActivityStage_3 page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		assertEquals("蓝鲸洗衣(天府广场店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());
		assertEquals(4.8f, ((RatingBar) page.findViewById(R.id.shop_details_star_level)).getRating(), 0.01);
		assertEquals("08:00-21:00", ((TextView) page.findViewById(R.id.shop_details_business_time)).getText());
		assertEquals("购物车(0)", cartText(page));
		assertEquals("洗衣", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		// This compares a list, so both which tabs exist and their order are checked.
		assertEquals(List.of("上衣", "外套", "裤装", "裙装"), texts(page, R.id.shop_details_info_tab_text));
		assertTrue(texts(page, R.id.shop_details_info_pro_name).containsAll(List.of("衬衫", "T恤")));
		assertTrue(texts(page, R.id.shop_details_info_pro_price).contains("8.00"));
		// 羽绒服 sits on the 外套 tab, and its price is shown as the range 25.00-35.00; the cart test
		// finds two specs for it.
		tab(page, "外套");
		cell(page, "羽绒服");
		assertTrue(texts(page, R.id.shop_details_info_pro_price).contains("25.00-35.00"));

		// the type picker offers the shop's five types; shoes and others rebuild the tabs and grids
		washType(page, R.id.shop_detail_shoes_wash);
		// Picking an entry closes the popup, but its content view still holds the entries, so
		// their visibility can be read afterwards.
		assertFalse(page.categoryPopup.isShowing());
		for (int id : new int[] { R.id.shop_detail_clothes_wash, R.id.shop_detail_shoes_wash, R.id.shop_detail_leatherware_wash,
				R.id.shop_detail_luxury_wash, R.id.shop_detail_others }) {
			assertEquals(View.VISIBLE, page.categoryPopup.getContentView().findViewById(id).getVisibility());
		}
		assertEquals("洗鞋", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("运动鞋", "皮鞋"), texts(page, R.id.shop_details_info_tab_text));
		cell(page, "运动鞋");
		washType(page, R.id.shop_detail_others);
		assertEquals("其他", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		cell(page, "床单被罩");
		// The phone view starts ACTION_DIAL with the shop's number from the intent, so it opens
		// the dialler and places no call.
		AppRule.click(page, R.id.shop_details_telephone);
		Intent dialled = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dialled.getAction());
		assertEquals("tel:028-86661201", dialled.getDataString());
		// the picked type stays when the screen comes back
		controller.pause().resume();
		AppRule.idle(500);
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		// 窗帘 is a second 家纺 product, found after the resume.
		cell(page, "窗帘");
		AppRule.click(page, R.id.shop_details_info_back);
		assertTrue(page.isFinishing());
	}

	@Test
	public void shopByIdFromOrderOrFavouritesAndTypeFromList() {
		// from 1 with shopID 2: the page loads the shop by id, giving its name, a comment count of
		// 2 and a rating of 4.5.
		ShopDetailsInfoActivityStage_3 page = open(byId(1, 2));
		assertEquals("洁净坊干洗(东御街店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());
		assertEquals("2", ((TextView) page.findViewById(R.id.shop_details_info_leave_msg_txt)).getText());
		assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.shop_details_star_level)).getRating(), 0.01);
		assertEquals(List.of("上衣", "外套", "裤装"), texts(page, R.id.shop_details_info_tab_text));
		// shop 2 has no leather or luxury care
		AppRule.click(page, R.id.shop_details_info_wash);
		assertEquals(View.GONE, page.categoryPopup.getContentView().findViewById(R.id.shop_detail_luxury_wash).getVisibility());
		page.categoryPopup.dismiss();
		// from 2 (favourites) loads shop 9 by the same id route.
		page = open(byId(2, 9));
		assertEquals("洁净坊干洗(武侯祠店)", ((TextView) page.findViewById(R.id.shop_details_shop_name)).getText());

		// type "5" from the list is "others"; a type the shop lacks shows its first type
		page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "5"));
		assertEquals("其他", ((TextView) page.findViewById(R.id.shop_details_info_wash_category)).getText());
		assertEquals(List.of("家纺"), texts(page, R.id.shop_details_info_tab_text));
		page = open(fromList(3, "衣之家洗护(盐市口店)", "4"));
		assertEquals(List.of("上衣"), texts(page, R.id.shop_details_info_tab_text));

		// an unknown id: the server's refusal is shown, the page stays empty
		ShopDetailsInfoActivityStage_3 none = AppRule.start(ShopDetailsInfoActivityStage_3.class, byId(1, 99));
		AppRule.until(() -> "店铺不存在".equals(AppRule.toast()));
		assertNull(none.productTypes);
	}

	@Test
	public void productsGoIntoTheCartAndOutWithOneSpecOrPickedSpecs() {
		ShopDetailsInfoActivityStage_3 page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		View shirt = cell(page, "衬衫");
		// A product with one spec is added on a single tap. The cart gets a shop entry with shopId
		// "1" as text and one checked line with a count of 1 and spec id 1.
		shirt.performClick();
		assertEquals(R.drawable.xzbg, drawable(shirt));
		assertEquals("购物车(1)", cartText(page));
		assertEquals("1", cart().get(0).getShopId());
		assertEquals("蓝鲸洗衣(天府广场店)", cart().get(0).getShopName());
		OrdersProductDTO line = cart().get(0).getOrdersProductDTOs().get(0);
		assertEquals(1, line.getProductCounts());
		assertTrue(line.isChecked());
		assertEquals(1, line.getShopProductDTO().getSpecifies().get(0).getId());
		// A second tap removes it, and with no lines left the shop's entry leaves the cart
		// entirely.
		shirt.performClick();
		assertEquals(R.drawable.xzm, drawable(shirt));
		assertEquals("购物车(0)", cartText(page));
		assertTrue(cart().isEmpty());

		// several specs: the popup shows one chip per spec; each chip goes in and out on its own
		tab(page, "外套");
		View coat = cell(page, "羽绒服");
		// A product with several specs opens a popup of chips instead of going straight into the
		// cart.
		coat.performClick();
		List<View> chips = new ArrayList<View>();
		// The popup is its own window, so every window WindowManagerGlobal knows is searched, not
		// the activity's decor view.
		for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
			collect(w, R.id.shop_detail_pop_scrollview, chips);
		}
		assertEquals(1, chips.size());
		// The scroll view's first child holds one chip per spec; the first chip reads 短款.
		ViewGroup wrap = (ViewGroup) ((ViewGroup) chips.get(0)).getChildAt(0);
		assertEquals(2, wrap.getChildCount());
		assertEquals("短款", ((TextView) wrap.getChildAt(0)).getText());
		// Each chip toggles its own spec: with both in there are two lines and the label reads
		// 购物车(2).
		wrap.getChildAt(0).performClick();
		wrap.getChildAt(1).performClick();
		assertEquals("购物车(2)", cartText(page));
		assertEquals(R.drawable.xzbg, drawable(coat));
		assertEquals(2, cart().get(0).getOrdersProductDTOs().size());
		// Removing the first chip leaves one line, holding spec id 4; the cell stays xzbg while
		// any spec of the product is still in the cart.
		wrap.getChildAt(0).performClick();
		assertEquals("购物车(1)", cartText(page));
		assertEquals(R.drawable.xzbg, drawable(coat));
		assertEquals(4, cart().get(0).getOrdersProductDTOs().get(0).getShopProductDTO().getSpecifies().get(0).getId());

		// another page of the same shop shows what is in the cart; the cart button opens the cart
		ShopDetailsInfoActivityStage_3 again = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		assertEquals("购物车(1)", cartText(again));
		tab(again, "外套");
		assertEquals(R.drawable.xzbg, drawable(cell(again, "羽绒服")));
		assertEquals(R.drawable.xzm, drawable(cell(again, "大衣")));
		AppRule.click(again, R.id.shop_details_info_cart);
		assertEquals(ShoppingCartActivity.class.getName(), AppRule.nextStarted());
	}

	@Test
	public void favouriteOnceLoggedInShareAndHome() throws Exception {
		// logged out: opening the page asks /favorite/check and stays; collecting asks for a login
		ShopDetailsInfoActivityStage_3 page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		// The sleep and idle let the favourite check made on opening finish, so the following
		// assert shows that the check started no screen.
		Thread.sleep(500);
		AppRule.idle(100);
		assertNull(AppRule.nextStarted());
		AppRule.click(page, R.id.shop_details_info_more);
		assertTrue(page.morePopup.isShowing());
		// Collecting while logged out starts the login screen.
		page.morePopup.getContentView().findViewById(R.id.shop_detail_collect).performClick();
		AppRule.until(() -> LoginLfhActivity.class.getName().equals(AppRule.nextStarted()));

		app.login("13800000001");
		// A new page is opened after login so that the check and the collect carry the token.
		page = open(fromList(1, "蓝鲸洗衣(天府广场店)", "1"));
		AppRule.click(page, R.id.shop_details_info_more);
		page.morePopup.getContentView().findViewById(R.id.shop_detail_collect).performClick();
		AppRule.until(() -> "收藏店铺成功".equals(AppRule.toast()));
		assertEquals(R.drawable.shop_details_collect_true, shadowOf(page.collectIcon.getDrawable()).getCreatedFromResId());
		// A repeated collect shows 店铺已经收藏, and the server still holds one favourite for the user.
		page.morePopup.getContentView().findViewById(R.id.shop_detail_collect).performClick();
		assertEquals("店铺已经收藏", AppRule.toast());
		synchronized (app.server.state()) {
			assertEquals(1, app.server.state().ofUser("favorites", "13800000001").size());
		}
		// the next opening learns it from the server
		ShopDetailsInfoActivityStage_3 again = open(byId(2, 1));
		// Waits until pendingFlag is true, then expects the collected icon, set from the server's
		// check on this new page.
		AppRule.until(() -> again.pendingFlag);
		assertEquals(R.drawable.shop_details_collect_true, shadowOf(again.collectIcon.getDrawable()).getCreatedFromResId());

		// Share hands the title to UMSocialService, whose lastShared is read back, and toasts the
		// same title after 分享：.
		again.morePopup.getContentView().findViewById(R.id.shop_detail_share).performClick();
		assertEquals("全城优质洗衣店8折，商家特惠价", UMSocialService.lastShared.getTitle());
		assertEquals("分享：全城优质洗衣店8折，商家特惠价", AppRule.toast());
		// Home starts MainActivity and finishes the shop page.
		again.morePopup.getContentView().findViewById(R.id.shop_detail_home_page).performClick();
		assertEquals(MainActivity.class.getName(), AppRule.nextStarted());
		assertTrue(again.isFinishing());
	}

	/** A finger dragging the list down from its start or up from its end, and letting go. */
	static void pull(PullToRefreshListView v, boolean down) {
		ListView lv = v.getRefreshableView();
		// Selecting the first or last row puts the list at the edge that the pull starts from.
		lv.setSelection(down ? 0 : lv.getCount() - 1);
		AppRule.idle(100);
		long t = SystemClock.uptimeMillis();
		// Both drags cover 300 pixels at x 100: down from 100 to 400, up from 400 to 100.
		float[] ys = down ? new float[] { 100, 110, 150, 400 } : new float[] { 400, 390, 350, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// All events share the down time t and are 20 ms apart, 60 ms from down to up; each
			// one is recycled once dispatched.
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		AppRule.idle(0);
	}

	@Test
	public void commentsFirstPageNextPagesAndRefresh() {
		// Shop 1 has 7 comments, shown on its page as "7".
		ShopDetailsInfoActivityStage_3 page = open(byId(2, 1));
		assertEquals("7", ((TextView) page.findViewById(R.id.shop_details_info_leave_msg_txt)).getText());
		AppRule.click(page, R.id.shop_details_leave_msg_num);
		ShopDetailsEstimateListActivity comments = AppRule.next(ShopDetailsEstimateListActivity.class);
		TextView title = (TextView) comments.findViewById(R.id.shop_details_estimate);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.shop_details_estimate_list);
		AppRule.until(() -> "评价(7)".equals(title.getText().toString()));
		// With 5 rows per page, the first page shows 5 of the 7 comments, newest first.
		assertEquals(5, list.getRefreshableView().getAdapter().getCount() - 1); // less the list's pull-to-refresh header row
		AppRule.idle(100);
		assertEquals("用户4409", texts(comments, R.id.shop_details_estimate_name).get(0));
		assertEquals(5.0f, ((RatingBar) comments.findViewById(R.id.shop_details_estimate_grade)).getRating(), 0.01);

		// Pulling up at the end fetches page 2, so the list grows from 5 to 7 rows.
		pull(list, false);
		AppRule.until(() -> (list.getRefreshableView().getAdapter().getCount() - 1) == 7);
		// All 7 are loaded, so another pull only toasts the end message and the refresh state
		// clears after the idle.
		pull(list, false);
		assertEquals("亲，请轻拉，已经到底了", AppRule.toast());
		AppRule.idle(400);
		assertFalse(list.isRefreshing());
		// Pulling down reloads from page 1, so the list drops back to 5 rows.
		pull(list, true);
		AppRule.until(() -> (list.getRefreshableView().getAdapter().getCount() - 1) == 5 && !list.isRefreshing());
		AppRule.click(comments, R.id.back);
		assertTrue(comments.isFinishing());

		// a shop without comments shows the empty view
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsEstimateListActivity.class);
		// The comment screen takes the shop id as a long "shopId" extra; shop 3 has no comments.
		intent.putExtra("shopId", 3L);
		ShopDetailsEstimateListActivity none = AppRule.start(ShopDetailsEstimateListActivity.class, intent);
		AppRule.until(() -> "评价(0)".equals(((TextView) none.findViewById(R.id.shop_details_estimate)).getText().toString()));
		assertTrue(none.findViewById(R.id.empty).isShown());
	}

	/** One form post to the server replacement; its JSON answer as text. */
	String post(String path, String form, String token) throws Exception {
		// The token is passed through as given; the tests use null, "" and a stale value.
		return app.post(path, token, "application/x-www-form-urlencoded", form);
	}

	@Test
	public void serverRulesOfShopProductsFavouritesAndComments() throws Exception {
		// For the unknown shop 42, getShop answers code 500 and getProducts answers 店铺不存在.
		assertTrue(post("/merchant/getShop", "shopId=42", null).contains("\"code\":500"));
		assertTrue(post("/merchant/getProducts", "shopId=42", null).contains("店铺不存在"));
		// types by id, categories in seed order, specs under their product
		String products = post("/merchant/getProducts", "shopId=2", null);
		// The pattern requires type id 1, then its categories 上衣, 外套 and 裤装 in that order, then
		// type ids 2 and 5.
		assertTrue(products, products.matches(".*\"id\":1,.*\"name\":\"上衣\".*\"name\":\"外套\".*\"name\":\"裤装\".*\"id\":2,.*\"id\":5,.*"));
		assertTrue(products.contains("{\"id\":23,\"name\":\"短款\",\"price\":26.0}"));
		assertFalse(products.contains("\"typeId\""));

		// check: no token (logged out) may collect; a stale token must log in; a favourite can't be added twice
		assertTrue(post("/favorite/check", "shopId=1", "").contains("\"data\":true"));
		assertTrue(post("/favorite/check", "shopId=1", "stale").contains("\"code\":401"));
		assertTrue(post("/favorite/add", "shopId=1", "").contains("\"code\":401"));
		String token = app.login("13800000002");
		assertTrue(post("/favorite/check", "shopId=1", token).contains("\"data\":true"));
		assertTrue(post("/favorite/add", "shopId=1", token).contains("\"data\":true"));
		// A second add answers false; the check then answers false for shop 1 but still true for
		// shop 2.
		assertTrue(post("/favorite/add", "shopId=1", token).contains("\"data\":false"));
		assertTrue(post("/favorite/check", "shopId=1", token).contains("\"data\":false"));
		assertTrue(post("/favorite/check", "shopId=2", token).contains("\"data\":true"));
		assertTrue(post("/favorite/add", "shopId=42", token).contains("店铺不存在"));

		// comment pages: newest first, the last page short, past the end empty, bad paging refused
		String p2 = post("/comments/queryShopComments", "shopId=1&page=2&rows=5", null);
		assertTrue(p2, p2.contains("\"currentPage\":2,\"totalPages\":2,\"totalRows\":7"));
		assertTrue(p2.indexOf("用户1177") > p2.indexOf("用户9034") && !p2.contains("用户4409"));
		// Page 3 is past the end and returns empty data; page 0 is refused with code 500.
		assertTrue(post("/comments/queryShopComments", "shopId=1&page=3&rows=5", null).contains("\"data\":[]"));
		assertTrue(post("/comments/queryShopComments", "shopId=1&page=0&rows=5", null).contains("\"code\":500"));
	}
}
