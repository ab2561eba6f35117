/*
 * Checks the registration form before submitting. The phone and code fields must each be non-blank
 * after trimming, and the code as typed must equal pendingCode from the code request. Only then is
 * register called; otherwise a toast asks for the code again.
 */
package com.ralvotec.android.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterLfhActivity activity;

    RegisterSubmitClickListener(RegisterLfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {

            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(activity.codeInput.getText().toString()
                .trim())) {

            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\uff01", Toast.LENGTH_SHORT).show();

        } else if (activity.codeInput.getText().toString().equals(activity.pendingCode)) {

            // This is reached only when the untrimmed input exactly equals pendingCode. A null
            // pendingCode never matches, and spaces around the input also fail the match.
            activity.register();

        } else {


            Toast.makeText(activity, "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01",
                    Toast.LENGTH_SHORT).show();

        }
    }
}
