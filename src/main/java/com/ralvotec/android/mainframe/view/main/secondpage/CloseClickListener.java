/*
 * Finishes the BaiduMapActivity it was built with whenever the attached view is clicked, closing
 * that screen.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;

/**
 * 按钮点击监听*
 * 
 */
class CloseClickListener implements View.OnClickListener {

	final BaiduMapActivity activity;

	CloseClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
