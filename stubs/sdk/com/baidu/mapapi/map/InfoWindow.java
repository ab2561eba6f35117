/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown over a point of the map, yOffset pixels above it. */
public class InfoWindow {

	final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}
}
