/*
 * Takes the server's recharge order reply and starts the payment that matches the selected pay
 * method, or shows the server's message when no order came back.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 获取充值订单回调
 */
class RechargeOrderCallback extends CommonResponseHandler<String> {
    final RechargeClickListener owner;

    RechargeOrderCallback(RechargeClickListener rechargeClickListener, Context context, Dialog loadingDialog) {
        super(context, loadingDialog);
        owner = rechargeClickListener;
    }

    @Override
    public void onResult(int result, CommonDTO<String> dto, String msg) {
        // The dialog is hidden first so it closes on every path below.
        owner.activity.loadingDialog.hide();
        if (result == 200 && dto != null) {
            if (dto.getData() != null) {
                // Method 1 passes the order string to requestOrder; method 2 starts UnionPay with
                // mode "01"; any other value does nothing and shows no message.
                switch (owner.activity.selectedPayMethod) {
                    case 1:
                        owner.activity.requestOrder(dto.getData());
                        break;
                    case 2:
                        owner.activity.startUnionPay(owner.activity, dto.getData(),
                                "01");
                        break;
                }

            } else {
                // A 200 with no order data shows the server's message, the same as a failed
                // status.
                Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
