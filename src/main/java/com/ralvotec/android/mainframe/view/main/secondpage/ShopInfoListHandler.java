/*
 * Applies the outcome of shop-list requests to the activity, one msg.what code per case. Code 4
 * sets up the adapter for a first load, and 10 refreshes it after a pull-down. Codes 6 and 7
 * redraw the list after a page is added, 8 means no data, and 5 and 11 report a failure with a
 * toast. Code 12 only ends the pull. Every handled code stops the pull-to-refresh indicator,
 * either directly or, for 4 and 10, through the activity method called.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理类
 */
public class ShopInfoListHandler extends Handler {

	private ShopInfoListActivity activity;

	public ShopInfoListHandler(ShopInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 4:
			activity.setupAdapter();
			break;

		case 5:
			activity.refreshAdapter();
			Toast.makeText(activity, "请稍后重试！", Toast.LENGTH_SHORT).show();
			activity.getListView().onRefreshComplete();
			break;

		case 6:
			// Code 6 passes the loaded count to setFilterMode, while code 7 passes the total
			// count; both then redraw the list.
			activity.getAdapter().setFilterMode(activity.getLoadedCount());
			activity.getAdapter().notifyDataSetChanged();
			activity.getListView().onRefreshComplete();
			break;

		case 7:
			activity.getAdapter().setFilterMode(activity.getTotalCount());
			activity.getAdapter().notifyDataSetChanged();
			activity.getListView().onRefreshComplete();
			break;

		case 8:
			// 没有数据
			activity.refreshAdapter();
			activity.getListView().onRefreshComplete();
			break;

		case 10:
			activity.refreshAndComplete();
			break;

		case 11:
			activity.getListView().onRefreshComplete();
			Toast.makeText(activity, "请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			// 在拉也不会有数据了
			activity.getListView().onRefreshComplete();
			break;
		}

		// Codes not listed fall through the switch with no effect before the base handler runs.
		super.handleMessage(msg);
	}

}
