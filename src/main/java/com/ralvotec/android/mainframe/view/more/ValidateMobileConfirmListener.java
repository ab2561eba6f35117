/*
 * Confirm-button handler for the first step of the mobile change: it posts the typed mobile and
 * code for checking and hands the reply to ValidateMobileCallback.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 更换手机号-第一步-弹出框确认点击事件
 */
class ValidateMobileConfirmListener implements DialogInterface.OnClickListener {
    final MoreModifyMobileActivity activity;

    ValidateMobileConfirmListener(MoreModifyMobileActivity moreModifyMobileActivity) {
        activity = moreModifyMobileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("mobile", activity.phoneEdit.getText().toString());
        params.put("code", activity.codeEdit.getText().toString());
        // The same progress dialog is given to both the request and the callback so either side
        // can close it.
        HttpHelper.post("http://api.service.example/account/validateMobile", params, activity,
                activity.progressDialog, new ValidateMobileCallback(this, activity,
                        activity.progressDialog));
        // The confirm dialog is cancelled right after the post is made, without waiting for the
        // reply.
        dialog.cancel();
    }
}
