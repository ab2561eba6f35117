/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** A route: where it starts, where it ends and its steps. */
public class RouteLine<T extends RouteStep> {

	private RouteNode starting;
	private RouteNode terminal;
	private List<T> steps = new ArrayList<T>();

	protected void setStarting(RouteNode starting) {
		this.starting = starting;
	}

	protected void setTerminal(RouteNode terminal) {
		this.terminal = terminal;
	}

	protected void setSteps(List<T> steps) {
		this.steps = new ArrayList<T>(steps);
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return new ArrayList<T>(steps);
	}
}
