/*
 * Pull-to-refresh handler for one page of the message center pager: it sets the fragment's message
 * type from the page index and reloads messages into that page's list.
 */
package com.ralvotec.android.mainframe.view.more;

import android.widget.ListView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final int page;
    private final PullToRefreshListView listView;
    final MessageCenterFragment.MessageCenterPagerAdapter owner;

    PullRefreshListener(MessageCenterFragment.MessageCenterPagerAdapter accountUseLogListPagerAdapter, int page, PullToRefreshListView listView) {
        owner = accountUseLogListPagerAdapter;
        this.page = page;
        this.listView = listView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pages are counted from 0 and message types from 1, so page 0 loads type 1 and page 2
        // loads type 3.
        owner.fragment.messageType = page + 1;
        // The list view is passed along so MessageListCallback can end the refresh on this page's
        // list rather than another page's.
        owner.fragment.loadMessages(listView);
    }
}
