/*
 * On tap, checks the voucher number field and shows a toast asking for a number when it is empty.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;
import android.widget.Toast;

class VoucherAddClickListener implements View.OnClickListener {
    final MoreVoucherAddActivity activity;

    VoucherAddClickListener(MoreVoucherAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the exact empty string is rejected; a field holding only spaces passes this check.
        if(activity.voucherNoEdit.getText().toString().equals("")) {
            Toast toast = Toast.makeText(activity, "请输入代金券号.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
    }
}
