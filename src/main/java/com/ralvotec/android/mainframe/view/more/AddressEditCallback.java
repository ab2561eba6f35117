/*
 * Feeds the server's edit-address reply back into MoreAddressAddActivity. It writes the same
 * firstRun flag and result as the add handler, but shows its success toast for longer and has its
 * own failure text.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

/**
 * Handles the edit-address reply. Data of true counts as success: it sets the result and
 * closes the screen. Null or false data shows the server's description.
 */
class AddressEditCallback extends CommonResponseHandler<Boolean> {
    /**
     * The screen whose dialog, flags and result this handler changes.
     */
    final MoreAddressAddActivity activity;

    AddressEditCallback(MoreAddressAddActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<Boolean> result, String response) {
        // Hidden before any check, so the dialog closes on every reply.
        activity.loadingDialog.hide();
        // A non-200 code or a null body skips to the error toast at the end.
        if(code == 200 && result != null) {
            Message message = new Message();
            if(Boolean.TRUE.equals(result.getData())) {
                activity.firstRun = false;
                Intent intent = new Intent(activity, MoreAddressActivity.class);
                // RESULT_OK goes back to the screen that started this one for a result.
                activity.setResult(Activity.RESULT_OK, intent);
                message.what = 1;
                activity.finish();
                Toast.makeText(activity, "收货地址修改成功", Toast.LENGTH_LONG).show();
            }
            else {
                message.what = 0;
                Toast.makeText(activity, result.getDescription(), Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // Reached only when the code is not 200 or the body is null.
        Toast.makeText(activity, "服务端返回有误", Toast.LENGTH_SHORT).show();
    }
}
