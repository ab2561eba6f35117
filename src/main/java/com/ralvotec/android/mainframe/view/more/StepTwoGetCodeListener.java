/*
 * Confirm-button handler on step two that sends the typed mobile to the get-code endpoint and
 * passes the reply to GetCodeCallback, which compares codes and submits the change.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 获取验证码的点击事件
 */
class StepTwoGetCodeListener implements DialogInterface.OnClickListener {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoGetCodeListener(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity) {
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("mobile", activity.phoneEdit.getText().toString());
        // The progress dialog is shown before the post and passed to the request so the response
        // side can close it.
        HttpHelper.post("http://api.service.example/general/getCode", params, activity, activity.progressDialog,
                new GetCodeCallback(this, activity, activity.progressDialog));
        // The confirm dialog is cancelled right after the post is made, without waiting for the
        // reply.
        dialog.cancel();
    }
}
