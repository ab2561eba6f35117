/*
 * Disables submitting on step two for timeoutMillis: it clears canSubmit, sleeps, then sets it
 * again, and an interrupt cuts the wait short and re-enables submitting at once.
 */
package com.ralvotec.android.mainframe.view.more;

class Step2LockThread extends Thread {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2LockThread(MoreSettingPayPasswordStep2 owner) {
        this.owner = owner;
    }
    
	public void run() {
		owner.canSubmit = false;
		try {
			Thread.sleep(owner.timeoutMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.canSubmit = true;
		super.run();
	}
}
