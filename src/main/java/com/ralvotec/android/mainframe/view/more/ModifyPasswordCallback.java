/*
 * Handles the set/modify password response: on a true result it marks the cached account user's
 * wallet password state and closes the password screen.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * 修改密码回调
 */
class ModifyPasswordCallback extends CommonResponseHandler<Boolean> {
    final MoreSettingModifyPasswordStep1 step;

    ModifyPasswordCallback(MoreSettingModifyPasswordStep1 moreSettingModifyPasswordStep1, Context context, Dialog loadingdialog) {
        super(context, loadingdialog);
        step = moreSettingModifyPasswordStep1;
    }

    @Override
    public void onResult(int result, CommonDTO<Boolean> data, String msg) {
        // The loading dialog is hidden before any checks, so it closes even when the status is not
        // 200.
        step.loadingDialog.hide();
        // getData is checked for null before being unboxed below; a non-200 or null result shows
        // nothing.
        if (result == 200 && data.getData() != null) {

            if (data.getData()) {
                Toast.makeText(step, "修改成功",
                        Toast.LENGTH_LONG).show();
                // The account user may be absent, so the state 1 is only recorded when one is
                // cached.
                if (step.accountUser != null) {
                    step.accountUser.setIsSetWalletPwdState(1);
                }
                // The screen closes only on success; on false it stays open so the user can retry.
                step.finish();
            } else {
                Toast.makeText(step, "修改失败",
                        Toast.LENGTH_LONG).show();
            }

        }
    }
}
