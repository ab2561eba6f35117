/*
 * Clears the activity's canSubmit flag, sleeps this thread for the activity's delayMillis, then
 * sets the flag back. An interrupted sleep still ends with canSubmit true.
 */
package com.ralvotec.android.mainframe.view.more;

class ButtonCooldownThread extends Thread {
    final MoreChangePasswordActivity activity;

    ButtonCooldownThread(MoreChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canSubmit = false;
        try {
            Thread.sleep(activity.delayMillis);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        activity.canSubmit = true;
        super.run();
    }
}
