/*
 * Handles both pull gestures on the shop list. A pull-down puts the current date and time on the
 * refreshing label and calls searchShops with last argument 1. A pull-up puts it on the
 * last-updated label and requests again with last argument 2 while currentPage is below pageCount.
 * Otherwise it posts FitBoundsTask to close the refresh and shows a no-more-data toast.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final SearchShopActivity activity;

    RefreshListener(SearchShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);
        activity.searchShops(30000, 1, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (activity.currentPage < activity.pageCount)
        {
            activity.searchShops(30000, 1, 2);
        }
        else
        {
            // The 300 ms delay means onRefreshComplete runs later from the list's message queue,
            // not inside this refresh callback.
            activity.shopListView.postDelayed(
                    new FitBoundsTask(this), 300);
            Toast.makeText(activity, "已经没有更多数据了，亲！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
