package com.ralvotec.android.mainframe.view.more;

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
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.stubserver.State;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Jobs J4 (settings: version, share, about, quit) and J5 (message centre, two tabs). */
@RunWith(RobolectricTestRunner.class)
public class SettingsMessagesTest {
	@Rule
	public AppRule app = new AppRule();

	static final String PHONE = "13800000003";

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
		Intent web = shadowOf(set.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.homeservice.example/", web.getDataString());

		// Quit: the token is gone from the app, the login screen opens, and the server no
		// longer knows the user (the message centre's request sends the user to log in).
		AppRule.click(set, R.id.but_quit);
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
		assertTrue(set.isFinishing());
		assertEquals("", set.getSharedPreferences("logininf", Context.MODE_PRIVATE).getString("token", null));
		AppRule.start(MoreMessageCenterActivity.class, new Intent());
		AppRule.until(() -> LoginLfhActivity.class.getName().equals(AppRule.nextStarted()));
	}

	static State.Row message(State st, String phone, int type, String title, String time) {
		return st.insert("messages", "id", new State.Row().set("phone", phone).set("type", type).set("title", title)
				.set("content", title + "的内容").set("pushTime", time));
	}

	/** The message list of the pager's page (pages are added in position order). */
	static PullToRefreshListView page(ViewPager pager, int position) {
		return (PullToRefreshListView) pager.getChildAt(position).findViewById(R.id.message_center_listview);
	}

	static String titles(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = lv.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			sb.append(sb.length() > 0 ? "," : "").append(text(adapter.getView(i, null, lv), R.id.msg_id));
		}
		return sb.toString();
	}

	@Test
	public void messageCentreTabsLoadTheirOwnType() {
		app.login(PHONE);
		State st = app.server.state();
		message(st, PHONE, 2, "订单已支付", "2025-05-02 10:00:00");
		message(st, PHONE, 2, "订单已提交", "2025-05-01 10:00:00");
		message(st, "13800009999", 2, "别人的订单", "2025-05-03 10:00:00");
		MoreMessageCenterActivity center = AppRule.start(MoreMessageCenterActivity.class, new Intent());
		assertEquals("信息中心", text(center.getWindow().getDecorView(), R.id.common_title_text));
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager);
		AppRule.until(() -> pager.getChildCount() == 2 && page(pager, 0).getRefreshableView().getAdapter() != null
				&& page(pager, 1).getRefreshableView().getAdapter() != null);
		assertEquals("服务时间调整,春季换季洗护,欢迎使用洗衣店", titles(page(pager, 0)));
		assertEquals("订单已支付,订单已提交", titles(page(pager, 1)));
		View row = page(pager, 1).getRefreshableView().getAdapter().getView(1, null, null);
		assertEquals("订单已支付的内容", text(row, R.id.msg_content));
		assertEquals("2025-05-02 10:00:00", text(row, R.id.msg_time));

		// The tabs name the pages and switch them; a pull reloads the page's own type.
		ViewGroup strip = (ViewGroup) ((ViewGroup) center.findViewById(R.id.sliding_tabs)).getChildAt(0);
		assertEquals("我的消息", text(strip.getChildAt(0), R.id.message_center_title_text));
		assertEquals("订单助手", text(strip.getChildAt(1), R.id.message_center_title_text));
		strip.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		message(st, null, 1, "新人礼包", "2025-06-01 09:00:00");
		page(pager, 0).setRefreshing();
		AppRule.until(() -> titles(page(pager, 0)).startsWith("新人礼包,"));
		assertEquals("订单已支付,订单已提交", titles(page(pager, 1)));
	}

	@Test
	public void pushMessagesArePagedNewestFirst() throws Exception {
		String token = app.login(PHONE);
		assertEquals("{\"code\":200,\"description\":\"请求成功\",\"data\":{\"total\":3,\"data\":[{\"title\":\"欢迎使用洗衣店\","
				+ "\"content\":\"注册即享新人优惠券，下单洗衣更省心。\",\"pushTime\":\"2025-03-01 09:00:00\"}]}}",
				post("page=2&rows=2&messageType=1", token));
		assertTrue(post("page=1&rows=20&messageType=2", token).contains("\"total\":0,\"data\":[]"));
		assertTrue(post("page=1&rows=20&messageType=1", "").startsWith("{\"code\":401"));
	}

	String post(String form, String token) throws Exception {
		return app.post("/general/getPushMessage", token, "application/x-www-form-urlencoded", form);
	}
}
