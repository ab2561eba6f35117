/*
 * Disables submitting on step three for timeoutMillis: it clears canSubmit, sleeps, then sets it
 * again, and an interrupt ends the wait early and re-enables submitting.
 */
package com.ralvotec.android.mainframe.view.more;

class Step3LockThread extends Thread {

    final MoreSettingPayPasswordStep3 owner;
    
    Step3LockThread(MoreSettingPayPasswordStep3 owner) {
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
