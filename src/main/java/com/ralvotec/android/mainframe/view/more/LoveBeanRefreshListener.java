/*
 * Pull-to-refresh listener for MoreLoveBeanActivity: it stamps the header with the current date
 * and time in abbreviated form, then asks the activity to reload through loadRecords.
 */
package com.ralvotec.android.mainframe.view.more;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

/**
 * 名   称：LoveBeanRefreshListener.java<br/>
 */
class LoveBeanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final MoreLoveBeanActivity activity;
	
	LoveBeanRefreshListener(MoreLoveBeanActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The time is formatted with the activity as context, so the label follows the device
		// locale.
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		activity.loadRecords();
	}
}
