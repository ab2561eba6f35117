/*
 * On click, shows the activity's progress dialog and posts a sign request with status true and
 * platform 3. LoveBeanSignCallback gets this listener so it can reach the activity when the reply
 * arrives.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

class LoveBeanSignClickListener implements View.OnClickListener {
    final MoreLoveBeanActivity activity;

    LoveBeanSignClickListener(MoreLoveBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("status", true);
        params.put("platform",3);

        HttpHelper.post ("https://api.service.example/loveBeansSignSheet/signGetLoveBeans",params, activity, activity.progressDialog,
                new LoveBeanSignCallback(this, activity, activity.progressDialog));
    }
}
