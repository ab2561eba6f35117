/*
 * Handles the coupon query response: it turns the JSON array into the activity's coupons list and
 * tells VoucherHandler whether there is anything to show.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.List;

import org.json.JSONArray;

/**
 * 更多界面卡券列表查询回调
 */
class CouponListCallback extends CommonResponseHandler<JSONArray> {
    final MoreObtainVoucherActivity activity;

    CouponListCallback(MoreObtainVoucherActivity moreObtainVoucherActivity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        activity = moreObtainVoucherActivity;
    }

    @Override
    public void onResult(int result, CommonDTO<JSONArray> data, String msg) {
        Message msg2 = new Message();
        try {
            // The dialog is hidden before parsing, so it closes even when parsing fails.
            activity.progressDialog.hide();
            JSONArray jsonArray = data.getData();
            // The runtime class of the current coupons list is used as the list type with
            // CouponDataDto elements, so coupons must already hold a list; if it is null, getClass
            // throws and the catch below reports an empty result.
            activity.coupons = (List) JsonUtil.fromJsonParameterized(jsonArray.toString(), activity.coupons.getClass(), new Class[]{CouponDataDto.class});
            // what 2 makes VoucherHandler show the kind 1 coupons; what 1 shows the empty view.
            // The result code is not checked, only whether data parses.
            if (activity.coupons.size() != 0) {
                msg2.what = 2;
            } else {
                msg2.what = 1;
            }
            activity.handler.sendMessage(msg2);
        } catch (Exception e) {
            e.printStackTrace();
            msg2.what = 1;
            activity.handler.sendMessage(msg2);
        }
    }
}
