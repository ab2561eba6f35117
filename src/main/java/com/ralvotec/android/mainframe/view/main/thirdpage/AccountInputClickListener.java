/*
 * Reads the password typed into a dialog's text field when its button is clicked. A non-empty
 * value goes to the account activity's checkPassword, and the dialog is closed.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class AccountInputClickListener implements View.OnClickListener {
    final AccountMoneyNotEnoughActivity activity;
    private final Dialog dialog;
    private final EditText inputText;

    AccountInputClickListener(AccountMoneyNotEnoughActivity activity, EditText editText, Dialog dialog) {        
        this.activity = activity;
		this.inputText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    	// Trimming means whitespace-only input counts as empty and is not checked. The dialog
    	// still closes in that case.
    	String password = this.inputText.getText().toString().trim();
        if (!TextUtils.isEmpty(password))
            activity.checkPassword(password);
        dialog.dismiss();
    }
}
