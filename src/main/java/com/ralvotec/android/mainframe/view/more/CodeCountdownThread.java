/*
 * Blocks code requests on the mobile-change screen for delayMillis by clearing the activity's
 * canSubmit flag, sleeping, then setting it back.
 */
package com.ralvotec.android.mainframe.view.more;

/**
 * 倒计时，每次获取验证码都有一个等待get验证码后才可以再次点击获取的延迟时间
 */
class CodeCountdownThread extends Thread {
    final MoreModifyMobileActivity activity;

    CodeCountdownThread(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public void run() {
        activity.canSubmit = false;
        try {
            Thread.sleep(activity.delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.canSubmit = true;
        super.run();
    }

}
