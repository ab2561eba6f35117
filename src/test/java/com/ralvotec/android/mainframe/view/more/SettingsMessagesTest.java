/*
 * Drives the settings screen and the message centre through Robolectric against the app's stub
 * server, which the AppRule field starts and holds. The settings test taps each row in turn and
 * ends with quit, then checks that a fresh message-centre start is sent back to login, so the
 * logout has to happen before that start. The message tests seed the server's State with orders, a
 * cancellation and push messages, wait until both ViewPager pages have adapters, and read the row
 * titles through page and titles. The last test posts straight to the push-message endpoint to
 * check paging, filtering by type and the token check.
 */
package com.ralvotec.android.mainframe.view.more;

import static com.ralvotec.android.mainframe.OrderFixtures.orders;
import static com.ralvotec.android.mainframe.OrderFixtures.placeOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.OrderFixtures;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.stubserver.State;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The settings (version, share, about, quit) and the message centre's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMessagesTest {
	/**
	 * JUnit builds a new rule for each test, so each test gets its own server state and login; the
	 * helpers reach that server through app.
	 */
	@Rule
	public AppRule app = new AppRule();

	/**
	 * The logged-in user throughout, apart from the second user whose order the message test
	 * places first.
	 */
	static final String PHONE = "13800000003";

	/**
	 * The cast is unchecked: a missing id gives a NullPointerException and a non-TextView a
	 * ClassCastException, and either one fails the test.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowVersionShareAboutAndQuit() {
		app.login(PHONE);
		MoreSetActivity set = AppRule.start(MoreSetActivity.class, new Intent());
		assertEquals("当前版本1.0", text(set.getWindow().getDecorView(), R.id.textview_version));

		AppRule.click(set, R.id.setting_share);
		assertEquals("我在用爱为家手机客户端", UMSocialService.lastShared.getTitle());
		assertEquals("分享：我在用爱为家手机客户端", AppRule.toast());

		AppRule.click(set, R.id.linearlayout3);
		MoreSetAboutActivity about = AppRule.next(MoreSetAboutActivity.class);
		assertEquals("关于我们", text(about.getWindow().getDecorView(), R.id.common_title_text));
		AppRule.click(about, R.id.back);
		assertTrue(about.isFinishing());

		AppRule.click(set, R.id.linearlayout5);
		// The about screen was already taken from the start queue by AppRule.next, so this reads
		// the start made by the linearlayout5 tap.
		Intent web = shadowOf(set.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.homeservice.example/", web.getDataString());

		// Quit: the token is gone from the app, the login screen opens, and the server no
		// longer knows the user (the message centre's request sends the user to log in).
		AppRule.click(set, R.id.but_quit);
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
		assertTrue(set.isFinishing());
		// Quit stores an empty token rather than removing the key; with null as the default, a
		// removed key would read null and fail this check.
		assertEquals("", set.getSharedPreferences("logininf", Context.MODE_PRIVATE).getString("token", null));
		AppRule.start(MoreMessageCenterActivity.class, new Intent());
		// The message centre's request answers asynchronously, so the login start is polled for
		// instead of asserted once.
		AppRule.until(() -> LoginLfhActivity.class.getName().equals(AppRule.nextStarted()));
	}

	/**
	 * The content is derived from the title, so "新人礼包" gets "新人礼包的内容". A null phone, as used
	 * below, still reaches the logged-in user's first tab.
	 */
	static State.Row message(State st, String phone, int type, String title, String time) {
		return st.insert("messages", "id", new State.Row().set("phone", phone).set("type", type).set("title", title)
				.set("content", title + "的内容").set("pushTime", time));
	}

	/** The message list of the pager's page (pages are added in position order). */
	static PullToRefreshListView page(ViewPager pager, int position) {
		// getChildAt returns null for a page that has not been added, which is why callers first
		// wait for getChildCount() == 2.
		return (PullToRefreshListView) pager.getChildAt(position).findViewById(R.id.message_center_listview);
	}

	static String titles(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		// Starts past the header views, because the ListView's adapter counts the pull-to-refresh
		// header among its positions; a null adapter gives an empty string.
		for (int i = lv.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			// Joins the rows with commas, so rows titled A and B give "A,B".
			sb.append(sb.length() > 0 ? "," : "").append(text(adapter.getView(i, null, lv), R.id.msg_id));
		}
		return sb.toString();
	}

	@Test
	public void messageCentreTabsLoadTheirOwnType() throws Exception {
		// Placed under another login, so it must not show on PHONE's order-assistant tab.
		placeOrder(app, app.login("13800009999"), "1,1,1", ""); // another user's order
		String token = app.login(PHONE);
		State st = app.server.state();
		// the user's order placed and then cancelled, as the settle screen and the order list send it
		placeOrder(app, token, "1,1,2", "");
		String id = orders(app, PHONE).get(0).str("id");
		OrderFixtures.post(app, token, "/userorder/cancelordernopay", "{\"orderId\":\"" + id + "\"}");
		// One order yields two assistant rows, one for placing it and one for cancelling it, both
		// titled with the same order id.
		String assistant = "订单" + id + ",订单" + id;
		MoreMessageCenterActivity center = AppRule.start(MoreMessageCenterActivity.class, new Intent());
		assertEquals("信息中心", text(center.getWindow().getDecorView(), R.id.common_title_text));
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager);
		AppRule.until(() -> pager.getChildCount() == 2 && page(pager, 0).getRefreshableView().getAdapter() != null
				&& page(pager, 1).getRefreshableView().getAdapter() != null);
		assertEquals("服务时间调整,春季换季洗护,欢迎使用洗衣店", titles(page(pager, 0)));
		assertEquals(assistant, titles(page(pager, 1)));
		ListAdapter tab2 = page(pager, 1).getRefreshableView().getAdapter();
		// Positions 1 and 2 skip the header at 0; the newest row, the cancellation, comes first.
		assertEquals("蓝鲸洗衣(天府广场店)：已取消", text(tab2.getView(1, null, null), R.id.msg_content));
		assertEquals("蓝鲸洗衣(天府广场店)：待付款", text(tab2.getView(2, null, null), R.id.msg_content));
		// Only the date part, the first 10 characters of State.now(), is compared, so the check
		// holds whatever time the row got.
		assertTrue(text(tab2.getView(1, null, null), R.id.msg_time).startsWith(State.now().substring(0, 10)));

		// The tabs name the pages and switch them; a pull reloads the page's own type.
		ViewGroup strip = (ViewGroup) ((ViewGroup) center.findViewById(R.id.sliding_tabs)).getChildAt(0);
		assertEquals("我的消息", text(strip.getChildAt(0), R.id.message_center_title_text));
		assertEquals("订单助手", text(strip.getChildAt(1), R.id.message_center_title_text));
		strip.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Added after both pages loaded, so only a reload can bring it in.
		message(st, null, 1, "新人礼包", "2025-06-01 09:00:00");
		page(pager, 0).setRefreshing();
		// Only page 0 is refreshed; page 1 still reading exactly assistant shows that a pull
		// reloads just its own message type.
		AppRule.until(() -> titles(page(pager, 0)).startsWith("新人礼包,"));
		assertEquals(assistant, titles(page(pager, 1)));
	}

	@Test
	public void pushMessagesArePagedNewestFirst() throws Exception {
		String token = app.login(PHONE);
		// With 3 type-1 messages at 2 rows a page, page 2 holds only the third, which is the
		// oldest because the list runs newest first.
		assertEquals("{\"code\":200,\"description\":\"请求成功\",\"data\":{\"total\":3,\"data\":[{\"title\":\"欢迎使用洗衣店\","
				+ "\"content\":\"注册即享新人优惠券，下单洗衣更省心。\",\"pushTime\":\"2025-03-01 09:00:00\"}]}}",
				post("page=2&rows=2&messageType=1", token));
		// This user has no order, so the type-2 list is empty, with a total of 0.
		assertTrue(post("page=1&rows=20&messageType=2", token).contains("\"total\":0,\"data\":[]"));
		// An empty token is refused with 401 before any paging takes place.
		assertTrue(post("page=1&rows=20&messageType=1", "").startsWith("{\"code\":401"));
	}

	String post(String form, String token) throws Exception {
		return app.post("/general/getPushMessage", token, "application/x-www-form-urlencoded", form);
	}
}
