/*
 * Drives the shop list, shop search and the two map screens under Robolectric against the rule's
 * server, polling with AppRule.until wherever a load runs in the background. Each test starts an
 * activity through AppRule, acts on it through the static helpers at the bottom, and checks rows,
 * toasts and started intents. pick and pull simulate a filter choice and a finger drag, row binds
 * one list row through its adapter, and markers, marker and assertRoute read the BaiduMap overlays
 * back. Tests that change the server's tables or system properties do so under a lock on
 * app.server.state() or restore the property themselves.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nearby shops (filters, paging, opening a shop), search by name, shops on a map, one
 * merchant on a map. The location stand-in reports 30.657, 104.066; within 1000 m of it lie seed
 * shops 1, 2, 3 and 5 (resting), within 2000 m also 4, 6, 7 (frozen) and 8 (closed).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {
	/**
	 * The position the map tests expect as the camera target after my-location and as the first
	 * point of every walking route.
	 */
	static final LatLng ME = new LatLng(30.657, 104.066);

	/**
	 * The rule exposes app.server, whose state tables and routes the tests edit directly.
	 */
	@Rule
	public AppRule app = new AppRule();

	/** The list as the cart's "go shopping" opens it (no extras). */
	static ShopInfoListActivity openList() {
		// The adapter is not yet set right after start, so this polls until it is; every test that
		// reads rows or getShops relies on this wait.
		ShopInfoListActivity list = AppRule.start(ShopInfoListActivity.class, new Intent());
		AppRule.until(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void nearbyShopsFilterPageAndOpen() {
		ShopInfoListActivity list = openList();
		assertEquals(Arrays.asList(1L, 2L, 3L, 5L), ids(list.getShops()));
		View first = row(list.shopListView, 0);
		assertEquals("蓝鲸洗衣(天府广场店)", text(first, R.id.shop_activity_listitem_name));
		assertEquals("227米", text(first, R.id.shop_activity_listitem_distance));

		// Option 2 of the distance tab is 2000 m: the total becomes 8 but only 5 rows load, so one
		// pull up at the end brings in the other 3 and a further pull gives a toast without
		// staying in the refreshing state.
		pick(list, R.id.home_page_2_distance, 2);
		assertEquals("2000米", list.distanceText.getText().toString());
		assertEquals(View.GONE, list.popLayout.getVisibility());
		AppRule.until(() -> list.getTotalCount() == 8);
		assertEquals(5, list.getAdapter().getCount());
		pull(list.shopListView, true);
		AppRule.until(() -> list.getAdapter().getCount() == 8);
		assertEquals("1.93公里", text(row(list.shopListView, 7), R.id.shop_activity_listitem_distance));
		pull(list.shopListView, true);
		assertEquals("亲，请轻拉，已经到底了", AppRule.toast());
		assertFalse(list.shopListView.isRefreshing());

		// Option 1 of the category tab changes the order, moving shop 6 to the front of the first
		// page.
		pick(list, R.id.home_page_2_cartgory, 1);
		assertEquals("信用优先", list.categoryText.getText().toString());
		AppRule.until(() -> ids(list.getShops()).equals(Arrays.asList(6L, 1L, 2L, 3L, 5L)));
		// the third tab's sales order holds for the next page too
		pick(list, R.id.home_page_2_brain, 0);
		// Under the sales order the first page becomes 6,1,2,3,4, so shop 5 moves to the second
		// page, which after the pull reads 5,8,7.
		AppRule.until(() -> ids(list.getShops()).equals(Arrays.asList(6L, 1L, 2L, 3L, 4L)));
		pull(list.shopListView, true);
		AppRule.until(() -> list.getAdapter().getCount() == 8);
		assertEquals(Arrays.asList(6L, 1L, 2L, 3L, 4L, 5L, 8L, 7L), ids(list.getShops()));
		// A pull down reloads from the first page and drops the second page, leaving the five rows
		// of page one.
		pull(list.shopListView, false);
		AppRule.until(() -> !list.shopListView.isRefreshing());
		assertEquals(Arrays.asList(6L, 1L, 2L, 3L, 4L), ids(list.getShops()));

		pull(list.shopListView, true);
		AppRule.until(() -> list.getAdapter().getCount() == 8);
		// Rows 6, 7 and 5 hold shops 8 (closed), 7 (frozen) and 5 (resting); each click only shows
		// a toast, and the null check confirms none of the three started an activity.
		row(list.shopListView, 6).performClick();
		assertEquals("该店铺已关闭！", AppRule.toast());
		row(list.shopListView, 7).performClick();
		assertEquals("该店铺已被冻结！", AppRule.toast());
		row(list.shopListView, 5).performClick();
		assertEquals("该店铺今日休息！", AppRule.toast());
		assertNull(AppRule.nextStarted());
		// Row 1 is shop 1; its details intent carries from 0, type "1" and the shop DTO.
		row(list.shopListView, 1).performClick();
		Intent shopPage = nextIntent();
		assertEquals(ShopDetailsInfoActivityStage_3.class.getName(), shopPage.getComponent().getClassName());
		assertEquals(0, shopPage.getIntExtra("from", -1));
		assertEquals("1", shopPage.getStringExtra("type"));
		assertEquals(1L, ((SampleShopInfoDTO) shopPage.getSerializableExtra("shopDTO")).getShopId());
	}

	@Test
	public void listEmptyFailedLastPageAndBadAnswer() {
		// Setting the latitude property to 31.2 moves the reported position away from every seed
		// shop, so the first page is empty and the empty view shows; the property is cleared in
		// finally so later opens use the usual position.
		System.setProperty("stub.location.lat", "31.2");
		try {
			ShopInfoListActivity far = openList();
			assertEquals(0, far.getAdapter().getCount());
			assertEquals(View.VISIBLE, far.findViewById(R.id.shop_empty).getVisibility());
		} finally {
			System.clearProperty("stub.location.lat");
		}

		// 6 shops within 2000 m: the second page holds one
		synchronized (app.server.state()) {
			// Dropping shops 7 and 8 under the state lock leaves 6 within 2000 m, giving pages of
			// 5 and 1.
			List<State.Row> shops = app.server.state().table("shops");
			shops.removeIf(s -> s.integer("shopId") == 7 || s.integer("shopId") == 8);
		}
		ShopInfoListActivity list = openList();
		pick(list, R.id.home_page_2_distance, 2);
		AppRule.until(() -> list.getTotalCount() == 6);
		String server = System.getProperty("lfh.server");
		// Pointing lfh.server at port 1 on loopback makes the next page request fail: a toast
		// appears and the loaded count stays at 5, so after the address is restored the same pull
		// loads the sixth shop.
		System.setProperty("lfh.server", "http://127.0.0.1:1");
		pull(list.shopListView, true);
		AppRule.until(() -> !list.shopListView.isRefreshing());
		assertEquals("请稍后重试！", AppRule.toast());
		assertEquals(5, list.getLoadedCount());
		System.setProperty("lfh.server", server);
		pull(list.shopListView, true);
		AppRule.until(() -> list.getAdapter().getCount() == 6);

		// With the scope endpoint answering a non-JSON body, a pull down fails to parse; the toast
		// is awaited and the six loaded rows remain.
		app.server.route("/merchant/getShopsByScope", r -> "不是店铺列表");
		pull(list.shopListView, false);
		AppRule.until(() -> "JSON数据错误".equals(AppRule.toast()));
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void searchShopsByName() {
		// as home's search box opens it (no extras)
		SearchShopActivity search = AppRule.start(SearchShopActivity.class, new Intent());
		View overlay = search.findViewById(R.id.search_dialog);
		// A name of only spaces is refused with a toast, the dialog overlay stays hidden, and a
		// pull down with no query does not start refreshing.
		AppRule.type(search, R.id.shop_search_shop_name, "  ");
		AppRule.click(search, R.id.search_shop_button);
		assertEquals("请输入店铺名称!", AppRule.toast());
		assertEquals(View.GONE, overlay.getVisibility());
		pull(search.shopListView, false);
		assertFalse(search.shopListView.isRefreshing());

		AppRule.type(search, R.id.shop_search_shop_name, "洗");
		AppRule.click(search, R.id.search_shop_button);
		// The first adapter is kept to show later that a new search replaces it; counts subtract 1
		// for the list's header row, so 5 rows after the search and 9 after one pull up.
		ListAdapter rows = search.shopListView.getRefreshableView().getAdapter();
		AppRule.until(() -> (search.shopListView.getRefreshableView().getAdapter().getCount() - 1) == 5);
		assertEquals(View.GONE, overlay.getVisibility());
		pull(search.shopListView, true);
		AppRule.until(() -> (search.shopListView.getRefreshableView().getAdapter().getCount() - 1) == 9);
		assertFalse(search.shopListView.isRefreshing());
		pull(search.shopListView, true);
		assertEquals("已经没有更多数据了，亲！", AppRule.toast());
		AppRule.idle(500);
		assertFalse(search.shopListView.isRefreshing());

		// A new search with another name replaces the adapter and holds two shops; row 0 is shop
		// 1, which its click hands on as the DTO.
		AppRule.type(search, R.id.shop_search_shop_name, "蓝鲸");
		AppRule.click(search, R.id.search_shop_button);
		AppRule.until(() -> (search.shopListView.getRefreshableView().getAdapter().getCount() - 1) == 2);
		assertEquals("蓝鲸洗衣(骡马市店)", text(row(search.shopListView, 1), R.id.shop_activity_listitem_name));
		assertTrue(rows != search.shopListView.getRefreshableView().getAdapter());
		row(search.shopListView, 0).performClick();
		assertEquals(1L, ((SampleShopInfoDTO) nextIntent().getSerializableExtra("shopDTO")).getShopId());
	}

	@Test
	public void shopsOnMapWithRouteAndPanel() {
		ShopInfoListActivity list = openList();
		// The map button opens BaiduMapActivity; the wait counts only overlays that carry shop
		// info, and the camera starts on ME.
		AppRule.click(list, R.id.shop_info_map);
		BaiduMapActivity map = AppRule.next(BaiduMapActivity.class);
		AppRule.until(() -> markers(map.baiduMap).size() == 10);
		assertEquals(ME, map.baiduMap.getMapStatus().target);

		// Clicking shop 1's marker draws a route ending at its position and fills the panel; a
		// panel click opens the details screen with shop 1.
		assertTrue(map.baiduMap.performMarkerClick(marker(map.baiduMap, 1)));
		AppRule.until(() -> map.routeOverlay != null);
		assertRoute(map.baiduMap, new LatLng(30.659, 104.0665));
		assertEquals(View.VISIBLE, map.markerLayout.getVisibility());
		assertEquals("蓝鲸洗衣(天府广场店)", text(map.markerLayout, R.id.shopName));
		assertEquals("227米", text(map.markerLayout, R.id.shopdistance));
		map.markerLayout.performClick();
		Intent shopPage = nextIntent();
		assertEquals(ShopDetailsInfoActivityStage_3.class.getName(), shopPage.getComponent().getClassName());
		assertEquals(1L, ((SampleShopInfoDTO) shopPage.getSerializableExtra("shopDTO")).getShopId());

		// another marker: the old route goes, the frozen shop is refused
		BaseOverlayLayer first = map.routeOverlay;
		map.baiduMap.performMarkerClick(marker(map.baiduMap, 7));
		AppRule.until(() -> map.routeOverlay != first);
		assertRoute(map.baiduMap, new LatLng(30.6636, 104.0532));
		map.markerLayout.performClick();
		assertEquals("该店铺已被冻结！", AppRule.toast());
		assertNull(AppRule.nextStarted());

		// A map click hides the panel; after moving the camera away, my-location brings it back to
		// ME, and back finishes the screen.
		map.baiduMap.performMapClick(new LatLng(30.6, 104.0));
		assertEquals(View.GONE, map.markerLayout.getVisibility());
		map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.0, 104.0)));
		AppRule.click(map, R.id.btn_mylocation);
		assertEquals(ME, map.baiduMap.getMapStatus().target);
		AppRule.click(map, R.id.map_back);
		assertTrue(map.isFinishing());
	}

	@Test
	public void oneMerchantOnMap() {
		ShopInfoListActivity list = openList();
		// Row 1 of the default list is shop 2; the DTO its click hands on is passed as the
		// "sampleshop" extra, as the shop page does.
		row(list.shopListView, 1).performClick();
		SampleShopInfoDTO shop = (SampleShopInfoDTO) nextIntent().getSerializableExtra("shopDTO");
		// as the shop page's address opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapMechantActivity.class);
		BaiduMapMechantActivity map = AppRule.start(BaiduMapMechantActivity.class, intent.putExtra("sampleshop", shop));
		AppRule.idle(100);
		LatLng at = new LatLng(30.656, 104.0705);
		// Only one shop marker exists, at shop 2's position, while the camera still centres on ME.
		assertEquals(1, markers(map.baiduMap).size());
		assertEquals(at, marker(map.baiduMap, 2).getPosition());
		assertEquals(ME, map.baiduMap.getMapStatus().target);

		assertTrue(map.baiduMap.performMarkerClick(marker(map.baiduMap, 2)));
		AppRule.until(() -> map.routeOverlay != null);
		assertRoute(map.baiduMap, at);
		assertEquals("洁净坊干洗(东御街店)", text(map.markerLayout, R.id.shopName));
		map.markerLayout.performClick();
		Intent shopPage = nextIntent();
		assertEquals(ShopDetailsInfoActivityStage_3.class.getName(), shopPage.getComponent().getClassName());
		assertEquals(2L, ((SampleShopInfoDTO) shopPage.getSerializableExtra("shopDTO")).getShopId());
		// A map click hides the panel even at the shop's own position; map_change finishes the
		// screen.
		map.baiduMap.performMapClick(at);
		assertEquals(View.GONE, map.markerLayout.getVisibility());
		AppRule.click(map, R.id.btn_mylocation);
		assertEquals(ME, map.baiduMap.getMapStatus().target);
		AppRule.click(map, R.id.map_change);
		assertTrue(map.isFinishing());
	}

	/** Picks option `position` of the filter tab; the panel closes. */
	static void pick(ShopInfoListActivity list, int tab, int position) {
		// The tab click must show the panel; the short idle lets the pop list lay out its children
		// before getChildAt(position), the long one lets the panel close and the reload start, and
		// position doubles as the item id.
		AppRule.click(list, tab);
		assertEquals(View.VISIBLE, list.popLayout.getVisibility());
		AppRule.idle(50);
		list.popListView.performItemClick(list.popListView.getChildAt(position), position, position);
		AppRule.idle(1000);
	}

	/** A finger drag on the list: down at its top (pull down) or up at its end (pull up). */
	static void pull(PullToRefreshListView view, boolean up) {
		ListView listView = view.getRefreshableView();
		// Selecting the last or first row puts the list at the edge from which that pull works.
		listView.setSelection(up ? listView.getCount() - 1 : 0);
		AppRule.idle(50);
		long t = SystemClock.uptimeMillis();
		// The drag runs in four steps of dy/4 from mid-height: for a pull up on an 800 px view, y
		// goes 400, 300, 200, 100, 0, ending at 0 on ACTION_UP.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = up ? -400 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
		AppRule.idle(0);
	}

	/** The row the list shows at the position (bound by its adapter, as a scroll there would). */
	static View row(PullToRefreshListView view, int position) {
		ListView listView = view.getRefreshableView();
		// A null convertView makes the adapter build a fresh view; the header offset makes
		// position 0 the first data row.
		return listView.getAdapter().getView(position + listView.getHeaderViewsCount(), null, listView);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static List<Long> ids(List<SampleShopInfoDTO> shops) {
		List<Long> ids = new ArrayList<Long>();
		for (SampleShopInfoDTO s : shops) {
			ids.add(s.getShopId());
		}
		return ids;
	}

	static Intent nextIntent() {
		// Takes the next started activity from the application shadow and fails the test when none
		// was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity was started", intent != null);
		return intent;
	}

	/** The shop markers (those carrying a shop). */
	static List<Marker> markers(BaiduMap map) {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay o : map.getOverlays()) {
			// Only Markers with extra info count, so overlays without a shop bundle are left out
			// of the sizes checked.
			if (o instanceof Marker && o.getExtraInfo() != null) {
				markers.add((Marker) o);
			}
		}
		return markers;
	}

	static Marker marker(BaiduMap map, long shopId) {
		for (Marker m : markers(map)) {
			// Each shop marker keeps its DTO under "info"; no match throws AssertionError and
			// fails the test.
			if (((SampleShopInfoDTO) m.getExtraInfo().getSerializable("info")).getShopId() == shopId) {
				return m;
			}
		}
		throw new AssertionError("no marker of shop " + shopId);
	}

	/** One walking route on the map, from the user's position to the shop. */
	static void assertRoute(BaiduMap map, LatLng shop) {
		List<Polyline> lines = new ArrayList<Polyline>();
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Polyline) {
				lines.add((Polyline) o);
			}
		}
		// Exactly one polyline may exist, so a route left from an earlier marker click fails this;
		// the first point must be ME and the last the shop.
		assertEquals(1, lines.size());
		List<LatLng> points = lines.get(0).getPoints();
		assertEquals(ME, points.get(0));
		assertEquals(shop, points.get(points.size() - 1));
	}
}
