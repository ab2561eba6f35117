/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change of the map's status, made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this update is applied to the given one. */
	MapStatus applyTo(MapStatus current) {
		LatLng newTarget = current.target;
		float newZoom = current.zoom;
		if (target != null) {
			newTarget = target;
		}
		if (bounds != null) {
			newTarget = bounds.getCenter();
		}
		if (zoom != null) {
			newZoom = zoom.floatValue();
		}
		return new MapStatus(newTarget, newZoom);
	}
}
