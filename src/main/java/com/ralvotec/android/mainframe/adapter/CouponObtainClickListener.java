/*
 * Click handler for a coupon's obtain button that posts that coupon's id to the server and reports
 * the result through CouponObtainCallback.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;

/**
 * 领取优惠券按钮监听器
 */
class CouponObtainClickListener implements OnClickListener {
	final CouponListAdapter adapter;
	private final int position;

	CouponObtainClickListener(CouponListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		RequestParams params = new RequestParams();
		// The coupon is read at click time, so the position must still be valid in the adapter's
		// list.
		params.put("counponId", adapter.coupons.get(position).getCouponId());
		HttpHelper.post("http://api.coupon-service.example/counpons/getCounpons", params, adapter.activity, adapter.dialog, new CouponObtainCallback(this, adapter.activity, adapter.dialog));
	}

}
