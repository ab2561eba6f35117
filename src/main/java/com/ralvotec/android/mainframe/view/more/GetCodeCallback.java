/*
 * Handles the code response in step two of the mobile change by checking the returned code against
 * what the user typed and, on a match, posting the new mobile and code to the modify-mobile
 * endpoint.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 获取验证码回调
 */
class GetCodeCallback extends CommonResponseHandler<String> {
    final StepTwoGetCodeListener owner;
    GetCodeCallback(StepTwoGetCodeListener mobileCodeListener, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        owner = mobileCodeListener;
    }

    @Override
    public void onResult(int result, CommonDTO<String> dto, String msg) {
        // Only a 200 with non-null data does anything; any other status or empty data is ignored
        // with no message, and the progress dialog is left to the base handler.
        if (result == 200) {
            if (dto.getData() != null) {
                // The check is an exact string match: a returned "123456" against a typed "123456
                // " with a space fails and shows the wrong-code toast.
                if (dto.getData().equals(
                        owner.activity.codeEdit.getText().toString())) {
                    RequestParams params = new RequestParams();
                    params.put("mobile", owner.activity.phoneEdit.getText().toString());
                    params.put("code", owner.activity.codeEdit.getText().toString());
                    // The result goes to ModifyMobileResultCallback, which reaches the step-two
                    // activity back through this object's owner.
                    HttpHelper.post("http://api.service.example/account/modifyMobile",
                            params, owner.activity, owner.activity.progressDialog,
                            new ModifyMobileResultCallback(this, owner.activity, owner.activity.progressDialog));
                } else {
                    Toast.makeText(owner.activity, "验证码不正确", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
