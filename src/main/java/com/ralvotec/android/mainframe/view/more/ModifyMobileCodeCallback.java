/*
 * Handles the code request result on the mobile-change screen by putting the returned string into
 * the code field and telling the user it was sent.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 获取验证码后面的处理
 */
class ModifyMobileCodeCallback extends CommonResponseHandler<String> {
    final MoreModifyMobileActivity activity;

    ModifyMobileCodeCallback(MoreModifyMobileActivity moreModifyMobileActivity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        activity = moreModifyMobileActivity;
    }

    @Override
    public void onResult(int result, CommonDTO<String> dto, String msg) {
        try {
            if (result == 200) {
                if (dto.getData() != null) {
                    // On a 200 with data, the returned string is kept in mobileNumber and written
                    // into codeEdit; other statuses or null data do nothing, and any exception is
                    // only logged.
                    activity.mobileNumber = dto.getData();
                    activity.codeEdit.setText(activity.mobileNumber);
                    Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
