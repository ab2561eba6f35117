/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One leg of a route, as the points it passes. */
public class RouteStep {

	private List<LatLng> wayPoints = new ArrayList<LatLng>();

	protected void setWayPoints(List<LatLng> wayPoints) {
		this.wayPoints = new ArrayList<LatLng>(wayPoints);
	}

	public List<LatLng> getWayPoints() {
		return new ArrayList<LatLng>(wayPoints);
	}
}
