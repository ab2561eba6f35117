/*
 * Closes the merchant map screen by finishing the BaiduMapMechantActivity it holds on each click.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

/**
 * 按钮点击监听
 * 
 * */
class MerchantCloseClickListener implements View.OnClickListener {

	final BaiduMapMechantActivity activity;

	MerchantCloseClickListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
