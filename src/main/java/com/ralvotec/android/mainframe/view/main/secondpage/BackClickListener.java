/*
 * Closes the map screen: any click on the attached view finishes the BaiduMapActivity passed in.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

/**
 * 页面关闭监听*
 * 
 */
class BackClickListener implements View.OnClickListener {

	final BaiduMapActivity activity;

	BackClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
