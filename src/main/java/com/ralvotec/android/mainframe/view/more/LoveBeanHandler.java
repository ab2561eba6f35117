/*
 * Toggles MoreLoveBeanActivity between its empty and record layouts by message code: 0 shows
 * emptyLayout, and 1 shows contentLayout and attaches a new adapter to refreshListView. Other
 * codes change nothing.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvotec.android.mainframe.adapter.LoveBeansLogAdapter;

class LoveBeanHandler extends Handler {
    final MoreLoveBeanActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so this must
     * be built on a thread that has one.
     */
    LoveBeanHandler(MoreLoveBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://无记录
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);

                break;
            case 1://有记录

                activity.emptyLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                // A new adapter is built over activity.loggingData on every message 1, so loggingData
                // must be filled before the message is sent.
                activity.adapter = new LoveBeansLogAdapter(activity,activity.loggingData);
                activity.refreshListView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
