/*
 * Works on the MoreWalletActivity fields dialog and moneyView. A non-200 code or a null body only
 * hides the dialog and leaves the shown balance as it was.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.dto.awj.WalletDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reads the wallet reply into a WalletDTO and shows its cash amount as text.
 */
class WalletBalanceCallback extends CommonResponseHandler<JSONObject> {
    final MoreWalletActivity activity;

    WalletBalanceCallback(MoreWalletActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<JSONObject> result, String response) {
        activity.dialog.hide();
        if(code != 200 || result == null) {
            return;
        }

        JSONObject dto = result.getData();
        // The TypeReference subclass carries WalletDTO as its type argument, so the generic parser
        // knows which class to build.
        TypeReference<WalletDTO> type = new WalletDtoTypeReference(this);
        
        try {
            WalletDTO wallet = (WalletDTO) JsonUtil.fromJsonType(dto.toString(), type);
            // Appending an empty string turns the cash value into its text form.
            activity.moneyView.setText(wallet.getCash() + "");
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
}
