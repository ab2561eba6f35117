/*
 * Stores each value reported by the shake detector as the merchant map activity's current
 * direction.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

// 方向变化时记录当前方向
class MerchantScaleChangeListener implements ShakeDetector.ShakeListener {

	final BaiduMapMechantActivity activity;

	MerchantScaleChangeListener(BaiduMapMechantActivity activity) {
		this.activity = activity;
	}

	public void onShake(float value) {
		activity.direction = value;
	}
}
