/*
 * Click listener that closes the dialog it was built with and changes no other state.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CashierDeskActivity activity;
    private final Dialog dialog;

    DismissClickListener(CashierDeskActivity cashierDeskActivity, Dialog dialog) {
        this.activity = cashierDeskActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
         this.dialog.dismiss();
    }
}
