/*
 * Reacts to a dialog button by posting message 11 to the step's handler and then cancelling the
 * dialog, so the handler decides what follows.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;
import android.os.Message;

class Step1ResendDialogListener implements DialogInterface.OnClickListener {

    final MoreSettingPayPasswordStep1 owner;
    
    Step1ResendDialogListener(MoreSettingPayPasswordStep1 owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message message = new Message();
        message.what = 11;
        owner.handler.sendMessage(message);
        dialog.cancel();
    }
    
}
