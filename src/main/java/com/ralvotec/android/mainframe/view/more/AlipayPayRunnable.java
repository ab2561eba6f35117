/*
 * Runs an Alipay payment for a prepared order string and hands the raw result string to the
 * recharge activity's handler as a Message.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝在线支付.
 */
class AlipayPayRunnable implements Runnable {
    final MoreReChargeActivity activity;
    private final String payInfo;

    AlipayPayRunnable(MoreReChargeActivity moreReChargeActivity, String s) {
        activity = moreReChargeActivity;
        payInfo = s;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        // The result is posted rather than handled here because run executes wherever the Runnable
        // is started; what 4 is the single case RechargeResultHandler reads, with the result
        // string in obj.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
