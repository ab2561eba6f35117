/*
 * Passes each click to OrdersDetailActivity.deleteOrder with the RequestParams given at
 * construction, so every click posts that same params object.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.view.View;

import com.ralvotec.android.https.RequestParams;

class DeleteOrderClickListener implements View.OnClickListener {
    final OrdersDetailActivity activity;
    private final RequestParams params;

    DeleteOrderClickListener(OrdersDetailActivity activity, RequestParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // 删除订单
        activity.deleteOrder(params);
    }
}
