/*
 * Runs an Alipay payment with a prepared order string. The SDK's result string is posted to the
 * cashier activity's payResultHandler as a message with what 4.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    private final String info;
    final CashierDeskActivity activity;

    AlipayPayRunnable(CashierDeskActivity activity, String info){
    	this.activity = activity;
       this.info = info;
    }


	@Override
	public void run() {
		// pay blocks until the payment flow returns, and the result reaches the UI only through
		// the handler.
		String ret = new PayTask(activity).pay(info);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = ret;
        activity.payResultHandler.sendMessage(msg);
	}
 }
