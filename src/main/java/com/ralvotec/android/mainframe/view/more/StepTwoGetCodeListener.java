package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 确认修改的点击事件：以输入的验证码提交新手机号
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
        params.put("code", activity.codeEdit.getText().toString());
        HttpHelper.post("http://api.service.example/account/modifyMobile", params, activity, activity.progressDialog,
                new ModifyMobileResultCallback(this, activity, activity.progressDialog));
        dialog.cancel();
    }
}
