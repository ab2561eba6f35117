/*
 * Loads the wallet's transaction list into MoreWalletActivity. For a 200 reply with a body, it
 * takes the "data" array inside the data object, parses it into WalletFlowDto items that replace
 * activity.flows, and sends message 2, which WalletHandler turns into a new adapter. Other replies
 * only hide the dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.wallet.WalletFlowDto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletFlowCallback extends CommonResponseHandler<JSONObject> {
    final MoreWalletActivity activity;

    WalletFlowCallback(MoreWalletActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<JSONObject> result, String response) {
        activity.dialog.hide();
        Message message = new Message();
        if(code == 200 && result != null) {
            // Null data leads to a NullPointerException inside the try, which the general catch
            // below handles.
            JSONObject data = result.getData();
            try {
                // A missing or non-array "data" key throws JSONException.
                JSONArray jsonArray = data.getJSONArray("data");
                // The list is cleared only after parsing succeeds. If parsing fails, the list is left
                // as it was and no message goes out.
                List<WalletFlowDto> flows = (List<WalletFlowDto>) JsonUtil.fromJsonParameterized(jsonArray.toString(),
                    activity.flows.getClass(), new Class[]{WalletFlowDto.class});
                activity.flows.clear();
                activity.flows = flows;

                message.what = 2;
                activity.handler.sendMessage(message);
                if(activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
            }
            catch(JSONException e) {
                // Both catch blocks do the same thing: they log the error and stop the spinner,
                // leaving flows and the list untouched.
                e.printStackTrace();
                if(activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                if(activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
            }
        }
    }
}
