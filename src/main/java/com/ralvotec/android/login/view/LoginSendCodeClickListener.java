/*
 * Validates the phone number before a code is requested. An empty field or a length other than 11
 * characters shows a toast. Otherwise the get-code button starts a 60000 ms (60-second) countdown,
 * is disabled and greyed out, and the activity's requestCode is called.
 */
package com.ralvotec.android.login.view;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class LoginSendCodeClickListener implements View.OnClickListener {
	final LoginLfhActivity activity;
	LoginSendCodeClickListener(LoginLfhActivity activity) {this.activity = activity;}
	
	@Override
    public void onClick(View v) {
        // The empty check comes first, so a blank field gets its own message rather than the
        // wrong-length one.
        if (activity.phoneInput.getText().toString().equals("")) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u7535\u8bdd\u53f7\u7801\uff01", Toast.LENGTH_LONG).show();
        } else if (activity.phoneInput.length() != 11) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\uff01", Toast.LENGTH_LONG).show();
        } else {
            activity.getCodeButton.resetCountdown();
            activity.getCodeButton.setCountdownSuffix("\u79d2\u540e\u91cd\u65b0\u83b7\u53d6").startCountdown(60000L);
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setTextColor(Color.GRAY);
            activity.requestCode();
        }

    }
}
