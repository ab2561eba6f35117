/*
 * Handles the reply to a name-change request from MoreChangeNameActivity. On success it returns
 * the entered name to the caller under the extra "name" with result code 4 and closes the screen.
 * A false result shows the server's description, and a failed reply shows a network-failure toast.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class ChangeNameCallback extends CommonResponseHandler<Boolean> {
    final MoreChangeNameActivity activity;

    ChangeNameCallback(MoreChangeNameActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<Boolean> result, String response) {
        Intent intent;
        activity.loadingDialog.hide();
        if(code == 200 && result != null) {
            // The Boolean data is unboxed directly, so a 200 reply with null data throws here.
            if(result.getData().booleanValue()) {
                intent = new Intent(activity, MoreUserInfoActivity.class);
                // The name is read from the edit field when the reply arrives, not when the
                // request was sent.
                intent.putExtra("name", "" + activity.nameEdit.getText().toString());
                activity.setResult(4, intent);
                activity.finish();
            }
            else {
                Toast.makeText(activity, result.getDescription(), Toast.LENGTH_SHORT).show();
                return;
            }

            return;
        }

        // Only a non-200 code or a null body reaches this toast.
        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }
}
