/*
 * Runnable that ends the pull-to-refresh animation on the shop list; it is posted when a pull-up
 * finds no further page.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

class FitBoundsTask implements Runnable
{
    final RefreshListener refreshListener;

    FitBoundsTask(RefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run()
    {
        refreshListener.activity.shopListView.onRefreshComplete();
    }
}
