/*
 * Runnable that starts the search activity's loading animation; it keeps only the activity it acts
 * on.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

class ReloadShopsTask implements Runnable
{

    final SearchShopActivity activity;

    ReloadShopsTask(SearchShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.startLoadingAnimation();
    }
}
