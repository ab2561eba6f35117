/*
 * Handles buy-again for an order that OrdersDetailActivity shows in cancelled state (6). Unless
 * the order type is 2, it maps the order through ShopOrderProductDTO.mappingOrderToDto and opens
 * MainActivity with the extra from set to 1. Type 2 only shows a toast.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;

class BuyAgainCancelledClickListener implements View.OnClickListener {
    final OrdersDetailActivity activity;

    BuyAgainCancelledClickListener(OrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 再次购买
        try {
            // A null order type fails on unboxing; the catch below prints it and nothing opens.
            if (activity.order.getOrderType().intValue() != 2) {
                ShopOrderProductDTO.mappingOrderToDto(activity, activity.order);
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                //是否是启动方式标志(1:订单详情)
                intent.putExtra("from",1);
                activity.startActivity(intent);
            } else {
                // 活动订单不能再次购买
                Toast.makeText(activity, "活动订单不能再次购买", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
