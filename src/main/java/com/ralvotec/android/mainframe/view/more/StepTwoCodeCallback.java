/*
 * Handles the code request result on step two by putting the returned string into the code field
 * and confirming it was sent.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 获取验证码后的回调
 */
class StepTwoCodeCallback extends CommonResponseHandler<String> {
    final MoreModifyMobileStepTwoActivity activity;

    StepTwoCodeCallback(MoreModifyMobileStepTwoActivity moreModifyMobileStepTwoActivity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        activity = moreModifyMobileStepTwoActivity;
    }

    @Override
    public void onResult(int result, CommonDTO<String> dto, String msg) {
        if (result == 200) {
            if (dto.getData() != null) {

                // Only a 200 with non-null data fills the field; any other reply is ignored with
                // no message.
                activity.codeEdit.setText(dto.getData());
                Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
            }
        }
    }

}
