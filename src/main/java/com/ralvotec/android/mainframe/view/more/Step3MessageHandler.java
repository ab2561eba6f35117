/*
 * Maps each message code through HandlerMsg.getMessage and switches on the result. Every branch,
 * msg_ok, msg_other and the default, only breaks, so messages have no visible effect.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;

class Step3MessageHandler extends Handler {
	
	final MoreSettingPayPasswordStep3 step;
	
	Step3MessageHandler(MoreSettingPayPasswordStep3 step) {
		this.step = step;
	}
	
	@Override
	public void handleMessage(Message msg) {
		MoreSettingPayPasswordStep3.HandlerMsg msg_content = MoreSettingPayPasswordStep3.HandlerMsg.getMessage(msg.what);
		switch (msg_content) {
			case msg_ok:{
				break;
			}
			case msg_other:{
				break;
			}
			default:{
				break;
			}
		}			
	}
}
