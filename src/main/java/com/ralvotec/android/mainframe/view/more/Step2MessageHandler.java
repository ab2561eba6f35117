/*
 * Updates step two's views on the main thread from messages mapped through HandlerMsg. msg_ok and
 * msg_default both hide the code layout and set the button text to 下一步. msg_other redraws the
 * resend countdown label from countdownSeconds.
 */
package com.ralvotec.android.mainframe.view.more;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class Step2MessageHandler extends Handler {

	final MoreSettingPayPasswordStep2 step;
	
	Step2MessageHandler(MoreSettingPayPasswordStep2 step) {
		this.step = step;
	}
	
	@Override
	public void handleMessage(Message msg) {
		MoreSettingPayPasswordStep2.HandlerMsg msg_content = MoreSettingPayPasswordStep2.HandlerMsg.getMessage(msg.what);
		switch (msg_content) {
			case msg_ok:{
				step.codeLayout.setVisibility(View.INVISIBLE);
				step.nextButton.setText("下一步");
				break;
			}
			case msg_default:{
				step.codeLayout.setVisibility(View.INVISIBLE);
				step.nextButton.setText("下一步");
				break;
			}
			case msg_other:{
				// At zero or below, the label turns green and reads only 重新发送; with 42 seconds
				// left it reads 重新发送（42） and keeps the grey set by the resend click.
				if (step.countdownSeconds == 0  || step.countdownSeconds < 0) {
					step.timeText.setTextColor(Color.GREEN);
					step.timeText.setText("重新发送");
				} else {
					step.timeText.setText("重新发送" + "（" + step.countdownSeconds + "）");
				}	
				break;
			}
			default:{
			}
		}
	}

}
