/*
 * Handles the order list's pull gestures for OrderFormStatus5Fragment. A pull-down marks
 * refreshing and reloads from page 0. A pull-up asks for the next page, or posts message 2 when a
 * request is still pending. Once every order is held, a pull-up posts message 2 and, outside the
 * cooldown, also toasts and starts LoadMoreCooldownThread. OrderListCallback clears the flags set
 * here when the reply comes.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderFormStatus5Fragment fragment;

    PullRefreshListener(OrderFormStatus5Fragment fragment) {
        this.fragment = fragment;
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setRefreshingLabel(label);

        fragment.refreshing = true;

        // 首次加载
        if(fragment.totalRows == 0){
            fragment.loadPage(0, fragment.pageSize);

        }else{
            int pageSize = fragment.pageSize * (fragment.page + 1);
            fragment.loadPage(0, pageSize);
        }
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        if (fragment.totalRows > fragment.orders.size()) { // 还有更多订单
            if(!fragment.requestReady){
                Message message = new Message();
                message.what = 2;
                fragment.handler.sendMessage(message);

            }else {
                fragment.loadingMore = true;
                // Set before the request to the page after the rows held (a reload in between may
                // hold fewer); OrderListCallback adjusts it after the result.
                fragment.page = fragment.orders.size() / fragment.pageSize;
                // By integer division, 20 or 25 held rows with pageSize 10 both request page 2.
                fragment.loadPage(fragment.page, fragment.pageSize);
            }
        } else{
            // During the cooldown a pull-up only posts message 2, so the toast shows at most once
            // per loadMoreDelay.
            if(!fragment.loadMoreAllowed){
                Message message = new Message();
                message.what = 2;
                fragment.handler.sendMessage(message);
                return;
            }

            Message message = new Message();
            message.what = 2;
            fragment.handler.sendMessage(message);

            Thread cooldownThread = new LoadMoreCooldownThread(this);
            cooldownThread.start();
            Toast.makeText(fragment.getActivity(), "已经没有更多订单了", Toast.LENGTH_SHORT).show();
        }

    }
}
