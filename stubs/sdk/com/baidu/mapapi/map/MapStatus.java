/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map looks: its centre and zoom level. */
public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
