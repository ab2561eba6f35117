/*
 * Loads the user's receipt addresses into MoreAddressActivity. On a 200 reply it parses the JSON
 * array into UserReceiptAddressBoDto objects, swaps them in as the activity's addressList, stops
 * the pull-to-refresh spinner and sends message 2 to the activity's handler. Other codes only hide
 * the loading dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AddressListCallback extends CommonResponseHandler<JSONArray> {
    final MoreAddressActivity activity;

    AddressListCallback(MoreAddressActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<JSONArray> result, String response) {
        // Hidden before the code check, so the dialog closes on every reply.
        activity.loadingDialog.hide();
        Message message = new Message();
        if(code == 200) {
            try {
                // A null result on a 200 reply throws here. The catch below handles it like a
                // parse failure.
                JSONArray data = result.getData();
                // The empty ArrayList only gives the parser its runtime class. Its contents are
                // replaced by the parsed list.
                List<UserReceiptAddressBoDto> addressList = new ArrayList<UserReceiptAddressBoDto>();
                // The list is cleared only after parsing succeeds. If parsing fails, the list is left
                // as it was and no message goes out.
                addressList = (List<UserReceiptAddressBoDto>) JsonUtil.fromJsonParameterized(data.toString(),
                    addressList.getClass(), new Class[]{UserReceiptAddressBoDto.class});
                // clear empties the old list object itself, so any other holder of that reference
                // sees it empty too.
                activity.addressList.clear();
                activity.addressList = addressList;

                if(activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }

                message.what = 2;
                this.activity.handler.sendMessage(message);
            }
            catch(Exception e) {
                e.printStackTrace();
                // The spinner is stopped on failure as well, so the list does not stay in its
                // refreshing state.
                if(activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
            }
        }
    }
}
