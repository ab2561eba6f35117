/*
 * Runs step two's resend countdown, started by the resend click listener and reaching the step
 * through that listener's owner. It clears timerRunning, posts message 11 once a second as
 * countdownSeconds falls from 60 to 0, and sets timerRunning again afterwards, leaving
 * countdownSeconds at -1.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Message;

class Step2CountdownRunnable extends Thread {

	final Step2ResendClickListener owner;
	
	Step2CountdownRunnable(Step2ResendClickListener owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.timerRunning = false;
		owner.owner.countdownSeconds = 60;
        while (owner.owner.countdownSeconds >= 0) {
            Message message = new Message();
            message.what = 11;
            owner.owner.handler.sendMessage(message);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.owner.countdownSeconds--;
        }
        owner.owner.timerRunning = true;
    }
}
