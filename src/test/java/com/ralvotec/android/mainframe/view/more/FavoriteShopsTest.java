/*
 * Checks the favourite-shop list, which shows each shop's distance from a position the server
 * replacement takes from system properties, and checks which taps lead to a shop page. Favourites
 * are added through the server under one login. The screen then loads them under whichever phone
 * is logged in last, so an account with no favourites shows the empty view. Expected distance text
 * is computed with the same State.distance the server uses, formatted to two decimals in
 * kilometres.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;
import com.ralvotec.stubserver.State;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;

/** The favourite shops, with their distance from the user, and the way to a shop page. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteShopsTest {
	static final String PHONE = "13800000041";

	@Rule
	public AppRule app = new AppRule();

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * System properties are global to the JVM, so the stubbed position is cleared after each test
	 * to keep it from leaking into later tests.
	 */
	@After
	public void defaultPosition() {
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
	}

	/** Favourites the shops as the shop page does (/favorite/add), logged in as the phone. */
	private void favourite(String phone, long... shops) throws Exception {
		// Each call logs the given phone in, so the screen later loads the favourites of the last
		// phone passed here.
		String token = app.login(phone);
		for (long shop : shops) {
			assertTrue(Kit.call(app, token, "/favorite/add", "shopId=" + shop).contains("\"data\":true"));
		}
	}

	private MoreStroesActivity open() {
		MoreStroesActivity stores = AppRule.start(MoreStroesActivity.class, new Intent(ctx, MoreStroesActivity.class));
		AppRule.until(() -> stores.shopAdapter != null);
		return stores;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * A tap on a shop that is not open shows the given toast and must start no activity.
	 */
	private static void tapShop(MoreStroesActivity stores, int row, String toast) {
		Kit.row(stores.listView, row).findViewById(R.id.storeItem).performClick();
		assertEquals(toast, AppRule.toast());
		assertNull(AppRule.nextStarted());
	}

	@Test
	public void favouriteShopsShowTheirDistanceAndOpenTheShopPage() throws Exception {
		favourite("13800000042", 2);
		// The shop was favourited by another user, so this account's list is empty.
		app.login("13800000043");
		MoreStroesActivity none = open();
		assertEquals(0, none.shopAdapter.getCount());
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());

		favourite(PHONE, 10, 7, 8, 5, 1);
		// The position is set before the screen opens, because the distances are computed when the
		// list loads.
		System.setProperty("stub.location.lat", "30.6590");
		System.setProperty("stub.location.lng", "104.0665");
		MoreStroesActivity stores = open();
		assertEquals(5, stores.shopAdapter.getCount());
		View nearest = Kit.row(stores.listView, 0);
		assertEquals("蓝鲸洗衣(天府广场店)", text(nearest, R.id.shopName));
		// The first row's shop sits at the stubbed position, so its distance shows as 0 metres.
		assertEquals("0米", text(nearest, R.id.shop_list_distance));
		assertEquals("青羊区人民南路一段86号", text(nearest, R.id.shopAdrress));
		assertEquals(4.8f, ((RatingBar) nearest.findViewById(R.id.shopGrade)).getRating(), 0.05f);
		// Metres are divided by 1000 and formatted to two places; for example 9450 m gives "9.45"
		// followed by the kilometre unit.
		String km = new DecimalFormat("0.00").format(State.distance(30.6590, 104.0665, 30.5740, 104.0650) / 1000) + "公里";
		assertEquals(km, text(Kit.row(stores.listView, 4), R.id.shop_list_distance));

		tapShop(stores, 1, "该店铺今日休息！");
		tapShop(stores, 2, "该店铺已关闭！");
		tapShop(stores, 3, "该店铺已被冻结！");
		// Only the open shop in row 0 leads to the shop page, passing shop id 1 and a "from" value
		// of 2.
		Kit.row(stores.listView, 0).findViewById(R.id.storeItem).performClick();
		Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShopDetailsInfoActivityStage_3.class.getName(), shop.getComponent().getClassName());
		assertEquals(1L, shop.getLongExtra("shopID", -1));
		assertEquals(2, shop.getIntExtra("from", -1));
	}
}
