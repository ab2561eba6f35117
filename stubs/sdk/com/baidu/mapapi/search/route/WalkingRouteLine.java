/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/** A walking route: from its start straight to its end, in one step. */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	public static class WalkingStep extends RouteStep {
		WalkingStep(List<LatLng> wayPoints) {
			setWayPoints(wayPoints);
		}
	}

	WalkingRouteLine(LatLng start, LatLng end) {
		setStarting(RouteNode.location(start));
		setTerminal(RouteNode.location(end));
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(start);
		points.add(end);
		List<WalkingStep> steps = new ArrayList<WalkingStep>();
		steps.add(new WalkingStep(points));
		setSteps(steps);
	}
}
