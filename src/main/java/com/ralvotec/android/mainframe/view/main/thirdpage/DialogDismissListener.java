/*
 * Dismisses the dialog given at construction on every click of the view it is attached to; the
 * activity is kept in a field but plays no part in the click.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时关闭弹出框的监听器
 */
class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    final AccountMoneyNotEnoughActivity activity;

    DialogDismissListener(AccountMoneyNotEnoughActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
