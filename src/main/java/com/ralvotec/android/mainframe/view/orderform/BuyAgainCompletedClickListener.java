/*
 * Runs the same buy-again flow as for cancelled orders, wired to the main button of a completed
 * order (state 5). Any order type but 2 is mapped by ShopOrderProductDTO.mappingOrderToDto before
 * MainActivity opens with from set to 1, and type 2 gets a toast instead.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.view.main.MainActivity;

class BuyAgainCompletedClickListener implements View.OnClickListener {
    final OrdersDetailActivity activity;

    BuyAgainCompletedClickListener(OrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 再次购买
        try {
            // The mapping runs before the intent is built and started. Any exception, including a
            // null order type, stops the flow and is only printed.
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
