/*
 * Handles the server's verdict on the entered code for step two. On HTTP 200 with true, it opens
 * step three carrying the phone and verification code and finishes this step. On false it toasts
 * the server's error message, and on any other status it does nothing.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.apache.http.HttpStatus;

class Step2VerifyCallback extends CommonResponseHandler<Boolean> {

    final MoreSettingPayPasswordStep2 owner;
    
    Step2VerifyCallback(MoreSettingPayPasswordStep2 owner, Context context,
            Dialog loadingDialog) {
        super(context, loadingDialog);
        this.owner = owner;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<Boolean> result,
            String errorMessage) {
        // A 200 response with a null result throws inside the try, so it lands in the catch and
        // also shows errorMessage.
        try {
            if (statusCode == HttpStatus.SC_OK  &&  result.getData() != null) {
                if (result.getData()) {
                    Intent intent = new Intent(owner, MoreSettingPayPasswordStep3.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("phone", owner.phone);
                    // Step three receives whatever verificationCode holds at this moment; the
                    // send-code callback fills it, and the resend click clears it to an empty
                    // string.
                    intent.putExtra("code", owner.verificationCode);
                    owner.startActivity(intent);
                    owner.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    owner.finish();
                } else {
                    Toast.makeText(owner, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(owner, errorMessage, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

}
