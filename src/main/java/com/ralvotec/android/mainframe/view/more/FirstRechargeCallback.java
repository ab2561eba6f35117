/*
 * Handles a server reply for MoreFirstRechargeSucActivity and always hides the activity's progress
 * dialog first. On status 200 with a body, it reads the cash field and writes it as the balance of
 * the application's account user when one exists. It then shows the value in balanceText. Any
 * other reply shows msg as a short toast.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.json.JSONException;
import org.json.JSONObject;

class FirstRechargeCallback extends CommonResponseHandler<JSONObject> {
    final MoreFirstRechargeSucActivity activity;

    FirstRechargeCallback(MoreFirstRechargeSucActivity activity, Context context, Dialog dialog) {
        super(context, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<JSONObject> data, String msg) {
        activity.progressDialog.hide();
        if (statusCode == 200) {
            if (data != null) {

                // cash stays 0 when the field is missing or not a number, so a parse failure still
                // stores and shows 0.0.
                Double cash = 0d;
                try {
                    cash = data.getData().getDouble("cash");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LFHApplication baseApplication = (LFHApplication) activity.getApplication();
                if(baseApplication.getAccountUserDto() != null) {
                    baseApplication.getAccountUserDto().setAccountBalance(cash);
                }
                activity.balanceText.setText(cash + "");
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
