/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A start or end point of a route. */
public class RouteNode {

	private LatLng location;

	public static RouteNode location(LatLng location) {
		RouteNode node = new RouteNode();
		node.location = location;
		return node;
	}

	public LatLng getLocation() {
		return location;
	}
}
