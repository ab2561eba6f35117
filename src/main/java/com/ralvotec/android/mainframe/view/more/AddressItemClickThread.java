/*
 * Works as a timer on its own thread: it clears the activity's refreshEnabled, sleeps for
 * timeoutMs milliseconds, then sets the flag back.
 */
package com.ralvotec.android.mainframe.view.more;

// Blocks further default-address changes for a while.
class AddressItemClickThread extends Thread {
    final AddressItemClickListener parent;

    AddressItemClickThread(AddressItemClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.refreshEnabled = false;

        try {
            Thread.sleep(parent.activity.timeoutMs);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early, and the flag is turned back on at once.
            e.printStackTrace();
        }

        parent.activity.refreshEnabled = true;

        super.run();
    }
}
