/*
 * Handles the reply to a coupon obtain request, telling the user the result through toasts shown
 * on the adapter's activity.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.more.MoreObtainVoucherActivity;

/**
 * 领取优惠券回调函数
 */
class CouponObtainCallback extends
		CommonResponseHandler<Boolean> {
	final CouponObtainClickListener listener;
	
	CouponObtainCallback(CouponObtainClickListener listener,
			Context context, Dialog dialog) {
		super(context, dialog);
		this.listener = listener;
	}

	@Override
	public void onResult(int statusCode,
			CommonDTO<Boolean> d, String errorMessage) {
		// A null body shows errorMessage; otherwise the Boolean data decides between success and
		// failure.
		if( d != null){
			if(d.getData()){
				Toast.makeText(listener.adapter.activity, "领取成功", Toast.LENGTH_LONG).show();
				// The list is reloaded only if the activity is a MoreObtainVoucherActivity; a
				// failed cast or reload is printed after the success toast has been shown.
				try{
					((MoreObtainVoucherActivity)listener.adapter.activity).loadVouchers();				
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				Toast.makeText(listener.adapter.activity, "领取失败", Toast.LENGTH_LONG).show();
			}
			
		} else {
			Toast.makeText(listener.adapter.activity, errorMessage, Toast.LENGTH_LONG).show();
		}		
	}

}
