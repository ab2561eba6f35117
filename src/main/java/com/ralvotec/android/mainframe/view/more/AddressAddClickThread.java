package com.ralvotec.android.mainframe.view.more;

/**
 * Clears canSubmit for timeoutMs milliseconds to block repeat submits. An interrupt ends the
 * wait early.
 */
class AddressAddClickThread extends Thread {
    final MoreAddressAddActivity activity;

    AddressAddClickThread(MoreAddressAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canSubmit = false;
        try {
            Thread.sleep(activity.timeoutMs);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }

        activity.canSubmit = true;
        super.run();
    }
}
