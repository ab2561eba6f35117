/*
 * Blocks code requests on step two for delayMillis by clearing the activity's canSubmit flag,
 * sleeping, then setting it back.
 */
package com.ralvotec.android.mainframe.view.more;

/**
 * 获取验证码等待线程
 */
class StepTwoCountdownThread extends Thread {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoCountdownThread(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void run() {
        activity.canSubmit = false;
        try {
            // If the sleep is interrupted, the wait ends early and canSubmit is still set back to
            // true.
            this.sleep(activity.delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.canSubmit = true;
        super.run();
    }
}
