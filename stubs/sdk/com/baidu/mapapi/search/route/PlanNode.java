/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** A point a route search starts or ends at. */
public class PlanNode {

	private final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}

	public LatLng getLocation() {
		return location;
	}
}
