/*
 * Clears the fragment's loadMoreAllowed flag, sleeps this thread for loadMoreDelay milliseconds,
 * then sets the flag again, even after an interrupted sleep. PullRefreshListener starts it once
 * every order is loaded.
 */
package com.ralvotec.android.mainframe.view.orderform;

class LoadMoreCooldownThread extends Thread {
    final PullRefreshListener listener;

    LoadMoreCooldownThread(PullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadMoreAllowed = false;
        try {
            Thread.sleep(listener.fragment.loadMoreDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.fragment.loadMoreAllowed = true;
        super.run();
    }
}
