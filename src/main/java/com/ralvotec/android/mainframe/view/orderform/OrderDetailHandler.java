/*
 * Fills OrdersDetailActivity's text views from its order when message code 0 arrives; other codes
 * do nothing. Every field after the order id sits in one try, so the first exception, such as a
 * null pay record, skips all later fields and is only printed. Optional values are written only
 * when they are neither null nor the text "null"; otherwise the layout's own text stays.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderDetailHandler extends Handler {
    final OrdersDetailActivity activity;

    OrderDetailHandler(OrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Runs outside the try, so the order id is shown even when a later field throws.
                activity.orderIdView.setText("订单编号:" + activity.order.getId());
                try {
                    activity.nameView.setText("收货人:" + activity.order.getCustomerName());
                    activity.phoneView.setText("电话:" +
                            activity.order
                                    .getCustomerTelephone());
                    activity.addressView.setText("收货地址:" +
                            activity.order
                                    .getCustomerAddress());
                    activity.shopNameView.setText(activity.order.getShopName() + "");

                    // A remark that is null or the literal text "null" clears the view instead of
                    // showing that word.
                    if (activity.order.getRemark() != null && !activity.order.getRemark().equals("null")) {
                        activity.remarkView.setText(activity.order.getRemark() + "");
                    } else {
                        activity.remarkView.setText("");
                    }

                    // In state 5 the cancel button serves as the comment button: an order with
                    // content hides it and one without shows it. In other states, an order without
                    // content keeps initViews' setting.
                    if (activity.order.getContent() != null) {
                        activity.cancelButton.setVisibility(View.GONE);
                    } else if (activity.orderState == 5){
                        activity.cancelButton.setVisibility(View.VISIBLE);
                    }

                    // Payment code 1 shows online payment and any other value shows offline; a
                    // null code throws and ends the block.
                    activity.paymentView.setText(activity.order.getOrderPayDto().getPayment().intValue() == 1 ?
                            "支付方式：线上支付" : "支付方式：线下支付");
                    if (activity.order.getAppointTime() != null && !activity.order.getAppointTime().equals("null")) {
                        activity.dueTimeView.setText("预约上门时间:" + activity.order.getAppointTime());
                    }
                    if (activity.order.getOrderPayDto().getTotalPrice() != null && !activity.order.getOrderPayDto().getTotalPrice().equals("null")) {
                        activity.priceView.setText("¥" + activity.order.getOrderPayDto().getTotalPrice());
                    }
                    if (activity.order.getOrderPayDto().getCouponPrice() != null && !activity.order.getOrderPayDto().getCouponPrice().equals("null")) {
                        activity.voucherNumView.setText("¥" + activity.order.getOrderPayDto().getCouponPrice());
                    }
                    if (activity.order.getOrderPayDto().getCreditsPrice() != null && !activity.order.getOrderPayDto().getCreditsPrice().equals("null")) {
                        activity.loveBeanView.setText("¥" + activity.order.getOrderPayDto().getCreditsPrice());
                    }
                    // The order time is written inside the pay-price check, so it stays unset when
                    // the pay price is absent.
                    if (activity.order.getOrderPayDto().getPayPrice() != null && !activity.order.getOrderPayDto().getPayPrice().equals("null")) {
                        activity.paymentNumView.setText("¥" + activity.order.getOrderPayDto().getPayPrice());
                        activity.orderTimeView.setText("下单时间:" + activity.order.getOrderTime());
                    }

                    if (activity.order.getServingRemark() != null) {
                        activity.refuseReasonView.setText(activity.order.getServingRemark());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
