/*
 * Shows the final result of the mobile change: success or failure toasts based on the Boolean the
 * server returns, reached through GetCodeCallback to the step-two activity.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 更改手机号-申请更改的最终结果回调
 */
class ModifyMobileResultCallback extends CommonResponseHandler<Boolean> {
    final GetCodeCallback owner;

    ModifyMobileResultCallback(GetCodeCallback mobileCodeCallback, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        owner = mobileCodeCallback;
    }

    @Override
    public void onResult(int result, CommonDTO<Boolean> dto, String msg) {
        // The progress dialog is cancelled first so it closes on every response, including non-200
        // ones that show no toast.
        owner.owner.activity.progressDialog.cancel();
        if (result == 200) {
            try {
                // getData is unboxed here; a null Boolean throws and the catch shows the same
                // failure toast as false.
                if (dto.getData()) {
                    Toast.makeText(owner.owner.activity, "修改成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(owner.owner.activity, "修改失败", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(owner.owner.activity, "修改失败", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }
}
