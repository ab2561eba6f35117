/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something added to a BaiduMap; it stays on the map until it is removed or the map cleared. */
public abstract class Overlay {

	BaiduMap map;
	int zIndex;
	private Bundle extraInfo;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
