/*
 * Finishes the merchant map activity passed in whenever the attached view is clicked, closing that
 * screen.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

/**
 * 页面关闭监听*
 * 
 */
class MerchantBackClickListener implements View.OnClickListener {

	final BaiduMapMechantActivity activity;

	MerchantBackClickListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
