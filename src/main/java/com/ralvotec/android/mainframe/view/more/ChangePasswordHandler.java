/*
 * Message handler for the password screen. Each message id is mapped through
 * HandlerMsg.getMessage, but the switch has only a default case, so no message changes the screen.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;

class ChangePasswordHandler extends Handler {
    final MoreChangePasswordActivity activity;

    ChangePasswordHandler(MoreChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(com.ralvotec.android.mainframe.view.more.MoreChangePasswordActivity.HandlerMsg.getMessage(message.what)) {
        default: {
            break;
        }
        }
    }
}
