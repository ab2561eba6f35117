/*
 * Restarts verification on step two when tapped, but only while timerRunning is true, meaning no
 * countdown is active. It clears the stored code, greys the label, requests a new code and starts
 * a fresh countdown.
 */
package com.ralvotec.android.mainframe.view.more;

import android.graphics.Color;
import android.view.View;

class Step2ResendClickListener implements View.OnClickListener {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2ResendClickListener(MoreSettingPayPasswordStep2 owner) {
        this.owner = owner;
    }
    
	@Override
	public void onClick(View v) {
		if(owner.timerRunning){
			owner.verificationCode="";
			owner.timeText.setTextColor(Color.GRAY);
			owner.requestCode();
			//开启发送倒计时
			Step2CountdownRunnable runnable = new Step2CountdownRunnable(this);
			runnable.start();
		}
	}
}
