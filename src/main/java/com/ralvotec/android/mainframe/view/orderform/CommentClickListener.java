/*
 * Opens CommentActivity for the detail screen's order, sending the shop id as a String along with
 * the order id. These are the two extras CommentActivity reads in onCreate.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final OrdersDetailActivity activity;

    CommentClickListener(OrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CommentActivity.class);
        intent.putExtra("shopId", ""+activity.order.getShopId());
        intent.putExtra("orderId", activity.order.getId());
        activity.startActivity(intent);
    }
}
