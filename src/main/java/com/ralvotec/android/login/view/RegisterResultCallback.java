/*
 * Handles the registration response, where only a non-null response whose own code is 200 counts.
 * A true data flag then shows a success toast and finishes with result code 200, passing the
 * entered phone number and pendingCode back as phonenum and code extras. A false flag shows the
 * server message and keeps the screen open. Any other response shows the message and closes
 * registration without setting a result.
 */
package com.ralvotec.android.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class RegisterResultCallback extends CommonResponseHandler<Boolean> {
    final RegisterLfhActivity activity;

    RegisterResultCallback(RegisterLfhActivity activity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<Boolean> ctr, String message) {
        if (ctr != null && ctr.getCode() == 200) {
            try {
                // Unboxing a null data value throws NullPointerException, which is caught below
                // with a fixed toast.
                boolean registerResult = ctr.getData();
                if (registerResult) {
                    Toast.makeText(activity, "\u6ce8\u518c\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("phonenum", activity.phoneInput.getText().toString());
                    bundle.putString("code", activity.pendingCode);
                    intent.putExtras(bundle);
                    // Result code 200 is the same number LoginRegisterClickListener used as its
                    // request code.
                    activity.setResult(200, intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
                    activity.finish();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                Toast.makeText(activity, "JSON\u6570\u636e\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
            activity.finish();
        }
    }
}
