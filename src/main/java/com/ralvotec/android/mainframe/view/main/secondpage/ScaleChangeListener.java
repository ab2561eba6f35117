/*
 * Copies each value the shake detector reports into the map activity's direction field.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

// 方向变化时记录当前方向
class ScaleChangeListener implements ShakeDetector.ShakeListener {

	final BaiduMapActivity activity;

	ScaleChangeListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	public void onShake(float value) {
		activity.direction = value;
	}
}
