/*
 * Handles the first-step check of the current mobile and code: a true result opens step two of the
 * change, and false says the code is wrong.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 验证手机是否正确后的回调
 */
class ValidateMobileCallback extends CommonResponseHandler<Boolean> {

    final ValidateMobileConfirmListener owner;

    ValidateMobileCallback(ValidateMobileConfirmListener mobileConfirmListener, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        owner = mobileConfirmListener;
    }

    @Override
    public void onResult(int status, CommonDTO<Boolean> data, String msg) {
        try {
            // Only a 200 with non-null data acts; other statuses are ignored with no message.
            if (status == 200 && data.getData() != null) {
                // On success step two is started but this screen is not finished, so Back returns
                // to it.
                if (data.getData()) {
                    Intent intent = new Intent();
                    intent.setClass(owner.activity, MoreModifyMobileStepTwoActivity.class);
                    owner.activity.startActivity(intent);
                } else {
                    Toast.makeText(owner.activity, "验证码不正确", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a null data object, shows the server's message instead.
            Toast.makeText(owner.activity, msg, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
