/*
 * Turns numbered messages for the first payment-password step into actions on the main thread,
 * mapping each code through HandlerMsg.getMessage. msg_ok opens step two with the entered phone
 * number and closes this step, msg_other posts message 1 to the step's handler, and other values
 * are ignored.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.R;

class Step1MessageHandler extends Handler {

	final MoreSettingPayPasswordStep1 step;
	
	Step1MessageHandler(MoreSettingPayPasswordStep1 step) {
		this.step = step;
	}
	
	@Override
	public void handleMessage(Message msg) {
		MoreSettingPayPasswordStep1.HandlerMsg msg_content = MoreSettingPayPasswordStep1.HandlerMsg.getMessage(msg.what);
		switch (msg_content) {
			case msg_other:{
				Message message = step.handler.obtainMessage();
				message.what = 1;
				step.handler.sendMessage(message);
				break;
			}
			case msg_ok:{
				Intent intent = new Intent(step,MoreSettingPayPasswordStep2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("phone", step.phoneInput.getText().toString());
				step.startActivity(intent);
				step.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				// Finishing right after the launch removes this step, so pressing back on step two
				// does not return to it.
				step.finish();
				break;
			}
			default:{
				break;
			}
		}
		
		
	}
}
