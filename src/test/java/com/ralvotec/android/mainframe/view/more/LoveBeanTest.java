/*
 * Tests the love-bean screen: the balance and its money value, the sign-in log, the daily sign-in
 * button and the rules web page. The server state is seeded under its lock before the screen
 * opens, because the screen reads it on load. Sign-in taps wait for a new toast, since the server
 * answers asynchronously. A second client signing in through Kit.call shows that the server
 * refuses a second sign-in on the same day, even when the screen still offers it.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.secondpage.WebViewActivity;
import com.ralvotec.android.pulltorefresh.extras.PullToRefreshWebView2;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The love-bean log, the daily sign-in and the rules page. */
@RunWith(RobolectricTestRunner.class)
public class LoveBeanTest {
	static final String PHONE = "13800000031";

	@Rule
	public AppRule app = new AppRule();

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * The screen counts as loaded once its adapter is set, which happens when the first answer
	 * arrives.
	 */
	private MoreLoveBeanActivity open() {
		MoreLoveBeanActivity beans = AppRule.start(MoreLoveBeanActivity.class, new Intent(ctx, MoreLoveBeanActivity.class));
		AppRule.until(() -> beans.adapter != null);
		return beans;
	}

	private void tapSignIn(MoreLoveBeanActivity beans) {
		// The count is taken before the tap so that only a toast caused by this sign-in ends the
		// wait.
		int toasts = ShadowToast.shownToastCount();
		AppRule.click(beans, R.id.sign_today);
		AppRule.until(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void beanLogSignInAndRulesPage() throws Exception {
		app.login(PHONE);
		// The state is shared with the server replacement, so it is changed under its lock; the
		// user gets 250 beans and one log row for a 50-bean deduction.
		synchronized (app.server.state()) {
			app.server.state().users.get(PHONE).put("loveBean", 250);
			app.server.state().table("beanLogs").add(new State.Row().set("phone", PHONE).set("fromto", "订单抵扣")
					.set("changenumber", -50).set("changetime", "2025-01-01 10:00:00"));
		}
		MoreLoveBeanActivity beans = open();
		assertEquals("250", beans.lovebeanNumText.getText().toString());
		// 100 beans count as one unit of money here: 250 shows 2.5, and after the 5-bean sign-in,
		// 255 shows 2.55.
		assertEquals("可抵扣2.5元", beans.lovebeanPriceText.getText().toString());
		// Before signing in, the sign-today label shows and the sign-tomorrow label is hidden; a
		// success swaps them.
		assertEquals(View.VISIBLE, beans.signTodayText.getVisibility());
		assertEquals(View.GONE, beans.signTomorrowText.getVisibility());
		assertEquals(1, beans.adapter.getCount());

		tapSignIn(beans);
		assertEquals("领取成功", AppRule.toast());
		assertEquals(View.GONE, beans.signTodayText.getVisibility());
		assertEquals(View.VISIBLE, beans.signTomorrowText.getVisibility());
		AppRule.until(() -> beans.adapter.getCount() == 2);
		assertEquals("255", beans.lovebeanNumText.getText().toString());
		assertEquals("可抵扣2.55元", beans.lovebeanPriceText.getText().toString());
		// The newest entry comes first: the sign-in is row 0 and the seeded deduction is row 1.
		View signed = Kit.row(beans.refreshListView, 0);
		assertEquals("每日签到", text(signed, R.id.textview_1));
		assertEquals("+5", text(signed, R.id.textview_money));
		// The first ten characters of State.now are the date, so the entry's time must fall on
		// today.
		assertTrue(text(signed, R.id.textview_time).startsWith(State.now().substring(0, 10)));
		assertEquals("-50", text(Kit.row(beans.refreshListView, 1), R.id.textview_money));

		AppRule.click(beans, R.id.common_title_right_button);
		WebViewActivity rules = AppRule.next(WebViewActivity.class);
		assertEquals("爱豆使用规则", text(rules.getWindow().getDecorView(), R.id.title));
		WebView web = ((PullToRefreshWebView2) rules.findViewById(R.id.pull_refresh_webview2)).getRefreshableView();
		// The page is fetched again from the server by the path of the URL the WebView last
		// loaded, without a token, to check its title and text.
		String page = Kit.call(app, null, new URL(shadowOf(web).getLastLoadedUrl()).getPath(), "");
		assertTrue(page, page.contains("<title>爱豆使用规则</title>") && page.contains("每日签到可领取5个爱豆"));
		AppRule.click(rules, R.id.back);
		assertTrue(rules.isFinishing());
	}

	@Test
	public void aSecondSignInTheSameDayIsRefused() throws Exception {
		String token = app.login(PHONE);
		MoreLoveBeanActivity beans = open();
		// Signed in from another client of the same user after this screen loaded.
		assertTrue(Kit.call(app, token, "/loveBeansSignSheet/signGetLoveBeans", "status=true&platform=3")
				.contains("\"changenumber\":5"));
		// The screen still offers sign-in, but the server refuses it because this user already
		// signed in today.
		tapSignIn(beans);
		assertEquals("领取失败", AppRule.toast());
		assertTrue(Kit.call(app, token, "/loveBeansSignSheet/signGetLoveBeans", "status=true&platform=3")
				.contains("\"data\":{}"));
		// The balance of 5 equals one sign-in, so neither refused attempt added beans.
		assertEquals(5, app.server.state().users.get(PHONE).integer("loveBean"));

		beans.refreshListView.setRefreshing();
		// The wait lasts until the reload finishes; the screen then shows the server's balance and
		// the already-signed state.
		AppRule.until(() -> !beans.refreshListView.isRefreshing());
		assertEquals("5", beans.lovebeanNumText.getText().toString());
		assertEquals(View.GONE, beans.signTodayText.getVisibility());
		assertEquals(View.VISIBLE, beans.signTomorrowText.getVisibility());
		assertEquals(1, beans.adapter.getCount());
	}
}
