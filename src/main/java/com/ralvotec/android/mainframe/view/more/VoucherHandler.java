/*
 * Turns coupon query messages into list updates on the voucher screen: it shows the empty view for
 * none, or filters the activity's coupons by kind into a fresh adapter.
 */
package com.ralvotec.android.mainframe.view.more;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.adapter.CouponListAdapter;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知UI处理卡券查询结果的回调
 */
class VoucherHandler extends Handler {
    final MoreObtainVoucherActivity activity;

    VoucherHandler(MoreObtainVoucherActivity moreObtainVoucherActivity) {
        activity = moreObtainVoucherActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<CouponDataDto> coupons1;
        // CouponListCallback sends what 1 or 2; any value other than 1, 2 or 3 changes nothing.
        switch (msg.what) {

            // The empty view only shows while the list has no items, and an adapter set earlier is
            // not cleared here.
            case 1:
                // 暂无卡券
                activity.voucherListView.setEmptyView((RelativeLayout) activity
                        .findViewById(R.id.empty));
                break;
            // Each message rebuilds the filtered list from the full coupons list, so for kinds [1,
            // 2, 1] what 2 shows two coupons and what 3 shows one.
            case 2:
                coupons1 = new ArrayList<>();
                for (CouponDataDto mcoupon : activity.coupons) {
                    if (mcoupon.getKind() == 1) {
                        coupons1.add(mcoupon);
                    }
                }
                activity.voucherAdapter = new CouponListAdapter(activity, coupons1, activity.progressDialog, 1);
                activity.voucherListView.setAdapter(activity.voucherAdapter);
                activity.voucherAdapter.notifyDataSetChanged();
                break;
            // Same as what 2 but keeps coupons of kind 2, with the same adapter arguments.
            case 3:
                coupons1 = new ArrayList<>();
                for (CouponDataDto mcoupon : activity.coupons) {
                    if (mcoupon.getKind() == 2) {
                        coupons1.add(mcoupon);
                    }
                }
                activity.voucherAdapter = new CouponListAdapter(activity, coupons1, activity.progressDialog, 1);
                activity.voucherListView.setAdapter(activity.voucherAdapter);
                activity.voucherAdapter.notifyDataSetChanged();
                break;
        }
    }
}
