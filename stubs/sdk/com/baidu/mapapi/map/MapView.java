/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain View holding one BaiduMap; it draws no map. */
public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final BaiduMap getMap() {
		return map;
	}

	/** No zoom buttons are drawn either way. */
	public void showZoomControls(boolean show) {
	}

	/** No renderer to resume. */
	public void onResume() {
	}

	/** No renderer to pause. */
	public void onPause() {
	}

	/** Releases the map: its overlays and info window go. */
	public void onDestroy() {
		map.clear();
	}
}
