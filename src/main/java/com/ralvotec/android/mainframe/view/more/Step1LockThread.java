/*
 * Blocks sending on the first step for timeoutMillis: it clears sendEnabled, sleeps on this
 * thread, then sets it again, and an interrupt ends the wait early.
 */
package com.ralvotec.android.mainframe.view.more;

class Step1LockThread extends Thread {

    final MoreSettingPayPasswordStep1 owner;
    
    Step1LockThread(MoreSettingPayPasswordStep1 owner) {
        this.owner = owner;
    }
    
	public void run() {
		owner.sendEnabled = false;
		try {
			Thread.sleep(owner.timeoutMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.sendEnabled = true;
		super.run();
	}
}
