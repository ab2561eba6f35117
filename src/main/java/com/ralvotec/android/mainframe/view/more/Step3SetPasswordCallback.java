/*
 * Handles the result of setting the payment password on step three. It hides the loading dialog.
 * On HTTP 200 with true it toasts success, sets the cached account's wallet-password state to 1 in
 * the application object and finishes the step.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.apache.http.HttpStatus;

class Step3SetPasswordCallback extends CommonResponseHandler<Boolean> {

    final MoreSettingPayPasswordStep3 owner;
    
    Step3SetPasswordCallback(MoreSettingPayPasswordStep3 owner, Context context,
            Dialog loadingDialog) {
        super(context, loadingDialog);
        this.owner = owner;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<Boolean> result,
            String errorMessage) {
        owner.loadingDialog.hide();
        if (statusCode == HttpStatus.SC_OK  &&  result.getData() != null) {
            if (result.getData()) {
                Toast.makeText(owner, "设置成功", Toast.LENGTH_LONG).show();
                ((LFHApplication)owner.getApplication()).getAccountUserDto().setIsSetWalletPwdState(1);
                owner.finish();
            } else {
                // A false result shows 设置失败 followed by the server's error message; other statuses
                // only hide the dialog.
                Toast.makeText(owner, "设置失败：" + errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
