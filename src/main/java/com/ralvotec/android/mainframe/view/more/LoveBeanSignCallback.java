/*
 * Handles the reply to the sign request sent by LoveBeanSignClickListener and reaches the activity
 * through that listener. It hides the progress dialog, then on success toasts, hides
 * signTodayText, shows signTomorrowText and reloads the records; otherwise it toasts a failure.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.json.JSONObject;

class LoveBeanSignCallback extends CommonResponseHandler<JSONObject> {
    final LoveBeanSignClickListener clickListener;

    LoveBeanSignCallback(LoveBeanSignClickListener clickListener, Context context, Dialog dialog) {
        super(context, dialog);
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<JSONObject> data, String msg) {
        try {
            clickListener.activity.progressDialog.hide();
            // Success is judged only by the body's text length: a null body becomes "null", four
            // characters, and fails, while {"a":1}, seven characters, passes.
            if (("" + data.getData()).length() > 5) {
                Toast.makeText(clickListener.activity, "领取成功", Toast.LENGTH_LONG).show();
                clickListener.activity.signTodayText.setVisibility(View.GONE);
                clickListener.activity.signTomorrowText.setVisibility(View.VISIBLE);
                clickListener.activity.loadRecords();
            } else {
                Toast.makeText(clickListener.activity, "领取失败", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
