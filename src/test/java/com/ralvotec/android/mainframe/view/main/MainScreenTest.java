/*
 * Robolectric tests that drive the main screen through AppRule helpers against a stub server. They
 * cover tab switching and icons, the double back press that exits, refreshing the home promotions,
 * opening a promotion page, the user centre's counts and entries, and the push broadcast.
 * openMain() clears the first-run flag and launches StartActivity, so every test begins on
 * MainActivity. started() and AppRule.nextStarted() consume the queue of started Intents, so each
 * check reads the screen opened by the tap just before it. Tests change server state through
 * app.server.state() while holding that object's lock.
 */
package com.ralvotec.android.mainframe.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.login.view.StartActivity;
import com.ralvotec.android.mainframe.view.main.activity.ShopActivityListActivity;
import com.ralvotec.android.mainframe.view.main.activity.VerificationActivity;
import com.ralvotec.android.mainframe.view.main.activity.WebViewActivityActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.SearchShopActivity;
import com.ralvotec.android.mainframe.view.more.MoreLoveBeanActivity;
import com.ralvotec.android.mainframe.view.more.MoreMessageCenterActivity;
import com.ralvotec.android.mainframe.view.more.MoreReChargeActivity;
import com.ralvotec.android.mainframe.view.more.MoreSetActivity;
import com.ralvotec.android.mainframe.view.more.MoreStroesActivity;
import com.ralvotec.android.mainframe.view.more.MoreUserInfoActivity;
import com.ralvotec.android.mainframe.view.more.MoreVoucherActivity;
import com.ralvotec.android.mainframe.view.more.MoreWalletActivity;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.android.pulltorefresh.extras.PullToRefreshWebView2;
import com.ralvotec.common.dto.account.AccountUserDto;
import com.ralvotec.stubserver.State;
import com.ralvotec.stubserver.StubServer;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The main screen's tabs, home, promotion page, user centre and push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * JUnit builds a fresh rule for each test; tests use its server, login and the static helpers
	 * for clicks, waits and toasts.
	 */
	@Rule
	public AppRule app = new AppRule();

	/** A later run of the app: the launcher opens the main screen. */
	static MainActivity openMain() {
		// commit() writes synchronously, so the flag is stored before StartActivity reads the
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("logininfs", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		AppRule.start(StartActivity.class, null);
		// Lets a second of scheduled work run so the launcher can hand over to MainActivity before
		// next() looks for it.
		AppRule.idle(1000);
		return AppRule.next(MainActivity.class);
	}

	static int icon(MainActivity main, int id) {
		// Robolectric records which drawable resource the ImageView's drawable was built from, so
		// the assertions compare R.drawable ids rather than bitmaps.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The Intent the app last asked Android to start (consumed). */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static ListView homeList(MainActivity main) {
		// The pull-to-refresh wrapper holds an inner ListView; its count includes the header row
		// that the wrapper adds.
		return ((PullToRefreshListView) main.findViewById(R.id.home_page_content)).getRefreshableView();
	}

	/** The home adapter's rows (the list's pull-to-refresh header row left out). */
	static int rows(MainActivity main) {
		// For example, a count of 6 with 1 header gives 5 adapter rows.
		return homeList(main).getCount() - homeList(main).getHeaderViewsCount();
	}

	static View row(MainActivity main, int position) {
		ListView list = homeList(main);
		// getChildAt indexes only the children on screen, so the adapter position is shifted by
		// the headers and by the first visible position. For example, 1 header, position 4 and
		// first visible 0 give child 5.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	static WebView webView(WebViewActivityActivity page) {
		return ((PullToRefreshWebView2) page.findViewById(R.id.pull_refresh_webview2)).getRefreshableView();
	}

	@Test
	public void tabsSwitchFragmentsAndIconsAndBackTwiceLeaves() {
		MainActivity main = openMain();
		View home = main.findViewById(R.id.home_page_content);
		assertTrue(home.isShown());
		// At start the home list shows and tab 1's image is tab_hmoen_dw; selecting another tab
		// turns it back to tab_hmoen_up.
		assertEquals(R.drawable.tab_hmoen_dw, icon(main, R.id.tab_rb_1_img));

		AppRule.click(main, R.id.tab_rb_3);
		assertEquals(R.drawable.tab_car_dw, icon(main, R.id.tab_rb_3_img));
		assertEquals(R.drawable.tab_hmoen_up, icon(main, R.id.tab_rb_1_img));
		assertFalse(home.isShown());
		assertTrue(main.findViewById(R.id.settlement).isShown());

		AppRule.click(main, R.id.tab_rb_4);
		assertEquals(R.drawable.tab_wode_dw, icon(main, R.id.tab_rb_4_img));
		assertTrue(main.findViewById(R.id.uc_more).isShown());
		assertFalse(main.findViewById(R.id.settlement).isShown());

		AppRule.click(main, R.id.tab_rb_1);
		assertTrue(home.isShown());
		assertEquals(R.drawable.tab_hmoen_dw, icon(main, R.id.tab_rb_1_img));

		// other screens come back with "from": 1 the cart, 0 home (singleTask: onNewIntent)
		main.onNewIntent(new Intent(main, MainActivity.class).putExtra("from", 1));
		// Runs what onNewIntent posted without moving the clock.
		AppRule.idle(0);
		assertTrue(main.findViewById(R.id.settlement).isShown());
		main.onNewIntent(new Intent(main, MainActivity.class).putExtra("from", 0));
		AppRule.idle(0);
		assertTrue(home.isShown());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first press only shows the toast and opens the exit window; the activity stays.
		assertEquals("再按一次退出程序", AppRule.toast());
		assertFalse(main.isFinishing());
		// the window closes after 2 s: a press then asks again
		AppRule.idle(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		// This third press comes 1500 ms after the second, inside its window, so it finishes the
		// activity.
		AppRule.idle(1500);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeListsPromotionsRefreshesAndOpensItsEntries() {
		MainActivity main = openMain();
		PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.home_page_content);
		// the brand row, then the four promotions running now
		AppRule.until(() -> rows(main) == 5);

		// A fifth running promotion is added to the server's activities table, so the next refresh
		// should give 6 rows: the brand row plus five promotions.
		synchronized (app.server.state()) {
			app.server.state().table("activities").add(new State.Row().set("activityid", 7)
					.set("imgurl", "http://img.laundry.example/activity/7.jpg").set("activitytitle", "床单清洗季")
					.set("targeturl", "http://www.laundry.example/activity/7.html").set("status", "1").set("type", "0"));
		}
		// setRefreshing fires the list's refresh listener, which reloads from the server; the wait
		// ends when the wrapper leaves the refreshing state.
		ptr.setRefreshing();
		assertTrue(ptr.isRefreshing());
		AppRule.until(() -> !ptr.isRefreshing());
		assertEquals(6, rows(main));

		// a refused refresh tells why and keeps the rows
		app.server.route("/activity/getAllActivity", r -> {
			throw new StubServer.Fail(500, "服务器维护中");
		});
		ptr.setRefreshing();
		AppRule.until(() -> !ptr.isRefreshing());
		assertEquals("服务器维护中", AppRule.toast());
		assertEquals(6, rows(main));

		// a reply with a field the app doesn't read still shows
		app.server.route("/activity/getAllActivity", r -> Arrays.asList(new State.Row().set("activityid", 8)
				.set("imgurl", "http://img.laundry.example/activity/8.jpg").set("activitytitle", "窗帘清洗季")
				.set("targeturl", "http://www.laundry.example/activity/8.html").set("status", "1").set("type", "0")
				.set("sortorder", 1)));
		ptr.setRefreshing();
		AppRule.until(() -> !ptr.isRefreshing());
		assertEquals(2, rows(main));

		// The address bar only shows a toast; nothing is started.
		AppRule.click(main, R.id.home_page_address);
		assertEquals("目前只支持成都地区！", AppRule.toast());
		AppRule.click(main, R.id.shop_search_home);
		assertEquals(SearchShopActivity.class.getName(), AppRule.nextStarted());
		// Before login, recharge leads to the login screen; after app.login the same tap opens
		// recharge.
		AppRule.click(main, R.id.home_recharge);
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
		app.login("13800000001");
		AppRule.click(main, R.id.home_recharge);
		assertEquals(MoreReChargeActivity.class.getName(), AppRule.nextStarted());
	}

	@Test
	public void promotionPageSharesAndLeadsToItsShops() {
		MainActivity main = openMain();
		AppRule.until(() -> rows(main) == 5);
		AppRule.idle(100);
		// row 1 holds the first promotion on its right side
		row(main, 1).findViewById(R.id.home_page_ad_right).performClick();
		WebViewActivityActivity page = AppRule.next(WebViewActivityActivity.class);
		assertEquals("衬衫洗护5元特惠", text(page, R.id.common_title_text));
		WebView web = webView(page);
		// The page loads the promotion's targeturl with the query string appended, compared
		// exactly, including the "&&".
		String url = "http://www.laundry.example/activity/1.html?hideDownload=1&&showApple=0";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		View shops = page.findViewById(R.id.shop_details_info_cart);
		assertEquals(View.GONE, shops.getVisibility());
		// Robolectric's WebView loads nothing, so the test calls onPageFinished itself; the shop
		// entry only becomes visible after that callback.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.VISIBLE, shops.getVisibility());

		AppRule.click(page, R.id.activity_share);
		assertEquals("分享：晴屋", AppRule.toast());
		// The shared target URL is the page URL that was loaded, query string included.
		assertEquals(url, UMSocialService.lastShared.getTargetUrl());
		AppRule.click(page, R.id.shop_details_info_cart);
		// started() consumes the queue, so this is the Intent from the cart tap.
		Intent intent = started();
		assertEquals(ShopActivityListActivity.class.getName(), intent.getComponent().getClassName());
		// These three extras are the ones PromotionTest passes when it opens the promotion's shop
		// list.
		assertEquals(1, intent.getIntExtra("activityid", -1));
		assertEquals("101", intent.getStringExtra("baseProductId"));
		assertEquals("http://img.laundry.example/product/101.png", intent.getStringExtra("producturl"));
		AppRule.click(page, R.id.back);
		assertTrue(page.isFinishing());

		// the fourth promotion (type 0, on the left of row 4) names no shops: no entry
		row(main, 4).findViewById(R.id.home_page_ad_left).performClick();
		page = AppRule.next(WebViewActivityActivity.class);
		assertEquals("新用户注册领券", text(page, R.id.common_title_text));
		web = webView(page);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.shop_details_info_cart).getVisibility());
	}

	@Test
	public void userCentreShowsTheUserAndOpensEachEntry() {
		String phone = "13800000002";
		app.login(phone);
		State st = app.server.state();
		synchronized (st) {
			st.users.get(phone).set("nickName", "洗衣达人").set("loveBean", 30);
			st.wallet(phone).set("cash", 88.5);
			// One favourite gives an attention count of "1".
			st.table("favorites").add(new State.Row().set("phone", phone).set("shopId", 1L));
			// Only the status 0 coupon is counted; the status 1 coupon is left out, so the count
			// shows "1".
			st.table("userCoupons").add(new State.Row().set("phone", phone).set("couponId", 1).set("status", 0));
			st.table("userCoupons").add(new State.Row().set("phone", phone).set("couponId", 2).set("status", 1));
			// The 105 orders split by status: i 0–1 give 2 orders of status 1, i 2–4 give 3 of
			// status 2, and the other 100 have status 4. No order has status 3, so that count
			// shows "0", and 100 is shown as "99+".
			for (int i = 0; i < 105; i++) {
				st.table("orders").add(new State.Row().set("phone", phone).set("id", 1000L + i).set("status", i < 2 ? 1 : i < 5 ? 2 : 4));
			}
		}
		MainActivity main = openMain();
		AppRule.click(main, R.id.tab_rb_4);
		// The user centre fills in after its server calls, so the test waits for the nickname
		// before reading the other fields.
		AppRule.until(() -> "洗衣达人".equals(text(main, R.id.uc_user_name)));
		assertEquals(phone, text(main, R.id.uc_user_phone));
		assertEquals("88.5", text(main, R.id.uc_reserve_balance_num));
		assertEquals("1", text(main, R.id.uc_coupons_num));
		assertEquals("30", text(main, R.id.uc_bean_num));
		assertEquals("1", text(main, R.id.uc_attention_num));
		assertEquals("2", text(main, R.id.uc_order_one_num));
		assertEquals("3", text(main, R.id.uc_order_two_num));
		assertEquals("0", text(main, R.id.uc_order_three_num));
		assertEquals("99+", text(main, R.id.uc_order_four_num));

		AppRule.click(main, R.id.uc_head_portrait);
		Intent intent = started();
		assertEquals(MoreUserInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(phone, ((AccountUserDto) intent.getSerializableExtra("UserDto")).getPhoneNumber());
		// ids and screens are parallel arrays. Entries from index 7 on are the order screens, and
		// redirects[i - 7] gives the redirect each one sends: my orders 0, then the four order
		// states 0, 1, 2 and 3.
		int[] ids = { R.id.uc_more, R.id.attention_shop, R.id.uc_reserve_balance, R.id.uc_coupons, R.id.uc_bean,
				R.id.uc_message_center, R.id.uc_account_security, R.id.uc_myorder, R.id.uc_order_one, R.id.uc_order_two,
				R.id.uc_order_three, R.id.uc_order_four };
		Class<?>[] screens = { MoreSetActivity.class, MoreStroesActivity.class, MoreWalletActivity.class,
				MoreVoucherActivity.class, MoreLoveBeanActivity.class, MoreMessageCenterActivity.class,
				VerificationActivity.class, OrdersFormActivity.class, OrdersFormActivity.class, OrdersFormActivity.class,
				OrdersFormActivity.class, OrdersFormActivity.class };
		int[] redirects = { 0, 0, 1, 2, 3 };
		for (int i = 0; i < ids.length; i++) {
			AppRule.click(main, ids[i]);
			intent = started();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			if (i >= 7) {
				assertEquals(redirects[i - 7], intent.getIntExtra("redirect", -1));
			}
		}
		// The loop only checked the class of this Intent, so the entry is tapped again to read its
		// Tag extra.
		AppRule.click(main, R.id.uc_account_security);
		assertEquals(2, started().getIntExtra("Tag", -1));
	}

	@Test
	public void userCentreLoggedOutLeadsToLogin() {
		MainActivity main = openMain();
		AppRule.click(main, R.id.tab_rb_4);
		// the server refuses getUser without a token: code 401 opens the login screen
		AppRule.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
		AppRule.click(main, R.id.uc_user_name);
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
	}

	@Test
	public void pushIsInitialisedAndItsBroadcastReachesMain() {
		// The app's launch has already initialised push at least once; opening the main screen
		// adds exactly one more.
		int launched = JPushInterface.getInitCount();
		assertTrue(launched >= 1);
		MainActivity main = openMain();
		assertEquals(launched + 1, JPushInterface.getInitCount());

		final boolean[] read = { false };
		// The Intent subclass records whether a receiver asks for EXTRA_MESSAGE. The check relies
		// on the receiver being handed this same object.
		Intent push = new Intent(MainActivity.ACTION_MESSAGE_RECEIVED) {
			@Override
			public String getStringExtra(String name) {
				read[0] |= MainActivity.EXTRA_MESSAGE.equals(name);
				return super.getStringExtra(name);
			}
		}.putExtra(MainActivity.EXTRA_MESSAGE, "您的订单已受理");
		// Exactly one receiver is registered for the action, and it is MainActivity's
		// MessageReceiver.
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof MainActivity.MessageReceiver);
		main.sendBroadcast(push);
		// Lets the queued broadcast be delivered before read[0] is checked.
		AppRule.idle(0);
		assertTrue(read[0]);
	}
}
