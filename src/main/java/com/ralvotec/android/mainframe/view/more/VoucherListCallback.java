/*
 * Loads the user's coupons into MoreVoucherActivity. It hides the dialog and parses the reply's
 * JSON array into CouponDataDto objects that replace activity.coupons. It then tells the handler 0
 * for an empty list or 1 otherwise, and stops the pull-to-refresh spinner. The response code is
 * not checked, so every reply takes the same parse path.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.List;

import org.json.JSONArray;

class VoucherListCallback extends CommonResponseHandler<JSONArray> {
    final MoreVoucherActivity activity;
    RequestParams httpHelper;

    VoucherListCallback(MoreVoucherActivity activity, Context ctx, Dialog dialog) {
        super(ctx, dialog);
        this.httpHelper = new RequestParams();
        this.activity = activity;
    }

    @Override
    public void onResult(int code, CommonDTO<JSONArray> result, String response) {
        try {
            Message message = new Message();
            // Hidden before parsing, so a failed parse does not leave the dialog open.
            activity.dialog.hide();
            // A null result throws here and goes to the catch block.
            JSONArray data = result.getData();
            // The list class comes from the current coupons field, so that field must be non-null.
            // Any failure is logged, and the handler is told about the list as it stands.
            List<CouponDataDto> coupons = (List<CouponDataDto>) JsonUtil.fromJsonParameterized(data.toString(),
                activity.coupons.getClass(), new Class[]{CouponDataDto.class});
            activity.coupons = coupons;
            // An empty array from the server gives message 0.
            if(activity.coupons.size() == 0) {
                message.what = 0;
            }
            else {
                message.what = 1;
            }

            activity.handler.sendMessage(message);
            if(activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Message message = new Message();
            // A null or empty list counts as empty, so the handler is told 0.
            message.what = activity.coupons == null || activity.coupons.isEmpty() ? 0 : 1;
            activity.handler.sendMessage(message);
            if(activity.listView.isRefreshing()) {
                activity.listView.onRefreshComplete();
            }
        }
    }
}
