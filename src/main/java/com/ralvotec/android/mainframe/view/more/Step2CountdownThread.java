/*
 * Counts down for step two on a background thread. timerRunning is false while it runs, and each
 * second it posts message 11 so the main-thread handler can redraw the resend label.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Message;

class Step2CountdownThread extends Thread {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2CountdownThread(MoreSettingPayPasswordStep2 owner) {
        this.owner = owner;
    }
    
	public void run() {
		owner.timerRunning = false;
		owner.countdownSeconds = 60;
		// Starting at 60, the loop posts for 60, 59 … 0, which is 61 messages over about 61
		// seconds, and exits with countdownSeconds at -1.
		while (owner.countdownSeconds >= 0) {
			Message message = new Message();
			message.what = 11;
			owner.handler.sendMessage(message);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			owner.countdownSeconds--;
		}
		owner.timerRunning = true;
	}
}
