package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helpers for the wallet and rewards screens. */
final class Kit {
	private Kit() {
	}

	/** A form post to the server replacement as another client of the same user would send it. */
	static String call(AppRule app, String token, String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString("UTF-8");
	}

	/** The list's row view of adapter position i, laid out as on screen (scrolled to when off it). */
	static View row(PullToRefreshListView list, int i) {
		ListView lv = list.getRefreshableView();
		AppRule.idle(50);
		int position = i + lv.getHeaderViewsCount();
		if (position < lv.getFirstVisiblePosition() || position > lv.getLastVisiblePosition()) {
			lv.setSelection(position);
			AppRule.idle(50);
		}
		View row = lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
		assertNotNull("no row " + i, row);
		return row;
	}

	/** A tap on the list's row of adapter position i. */
	static void tapRow(PullToRefreshListView list, int i) {
		ListView lv = list.getRefreshableView();
		int position = i + lv.getHeaderViewsCount();
		lv.performItemClick(row(list, i), position, lv.getItemIdAtPosition(position));
		AppRule.idle(0);
	}
}
