package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;


/** Test helpers for the wallet and rewards screens. */
final class Kit {
	private Kit() {
	}

	/** A form post to the server replacement as another client of the same user would send it. */
	static String call(AppRule app, String token, String path, String form) throws Exception {
		return app.post(path, token, "application/x-www-form-urlencoded", form);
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
