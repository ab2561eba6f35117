/*
 * Handles the response to a verification-code request on step two. It hides the loading dialog,
 * and on HTTP 200 with data it stores the returned code in verificationCode and fills it into the
 * code input.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.apache.http.HttpStatus;

class Step2SendCodeCallback extends CommonResponseHandler<String> {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2SendCodeCallback(MoreSettingPayPasswordStep2 owner, Context context,
            Dialog loadingDialog) {
        super(context, loadingDialog);
        this.owner = owner;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<String> result, String errorMessage) {
        owner.loadingDialog.hide();
        // A null result, or a NullPointerException while reading it, shows a JSON data error
        // toast; a non-200 status with a result shows nothing.
        if (result != null) {
            try {
                if (result.getData() != null  &&  statusCode == HttpStatus.SC_OK) {
                    owner.verificationCode = result.getData();
                    owner.codeInput.setText(owner.verificationCode);
                }
            } catch (NullPointerException e) {
                Toast.makeText(owner, "json数据错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner, "json数据错误", Toast.LENGTH_SHORT).show();
        }
    }
}
