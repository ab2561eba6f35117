/*
 * Checks the recharge amount and chosen pay method, then asks the server for a payment order and
 * hands the reply to RechargeOrderCallback, which starts the payment. Each failed check shows a
 * toast and sends nothing.
 */
package com.ralvotec.android.mainframe.view.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值点击响应事件
 */
class RechargeClickListener implements View.OnClickListener {
    final MoreReChargeActivity activity;

    RechargeClickListener(MoreReChargeActivity moreReChargeActivity) {
        activity = moreReChargeActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty field stops here before the pattern and parse below.
        if (TextUtils.isEmpty(activity.amountInput.getText().toString())) {
            Toast.makeText(activity, "请输入充值金额!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The pattern allows digits with an optional dot and at most two decimals: "12", "12."
            // and "12.50" pass; ".5", "12.345" and "1,000" fail.
            Pattern p = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
            Matcher m = p.matcher(activity.amountInput.getText().toString());

            // Any text that fails the pattern shows the two-decimals message, even if the fault is
            // something else. Once it matches, parseDouble cannot fail; amounts above 10000 are
            // refused, and exactly 10000 is allowed.
            if (!m.matches()) {
                Toast.makeText(activity, "小数点后只能保留2位！",
                        Toast.LENGTH_SHORT).show();
                return;

            } else if (Double.parseDouble(activity.amountInput.getText()
                    .toString()) > 10000) {

                Toast.makeText(activity, "充值金额不能大于一万！",
                        Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // 0 means no method chosen; 2, 3 and 4 are refused; every other value is sent to the
        // server.
        if (activity.selectedPayMethod == 0) {
            Toast.makeText(activity, "请选择支付方式！", Toast.LENGTH_SHORT).show();
        } else if (activity.selectedPayMethod == 2
                || activity.selectedPayMethod == 3
                || activity.selectedPayMethod == 4) {

            Toast.makeText(activity, "目前只支持支付宝！",
                    Toast.LENGTH_SHORT).show();

        } else {
            // The loading dialog is shown here and hidden in RechargeOrderCallback.
            activity.loadingDialog.show();
            RequestParams param = new RequestParams();
            // payWay goes as a string of the method number and cash as the parsed double, so
            // "12.50" is sent as 12.5.
            param.put("payWay", activity.selectedPayMethod + "");
            param.put("cash", Double.parseDouble(activity.amountInput.getText()
                    .toString()));
            HttpHelper.post("http://api.service.example/pay/wallet", param, activity, activity.loadingDialog, new RechargeOrderCallback(this, activity, activity.loadingDialog));
        }
    }
}
