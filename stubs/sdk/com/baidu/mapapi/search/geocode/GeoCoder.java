/*
 * Stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), an online route and geocode
 * service that can't be had here. Plain Java with only the members the app calls (and what the
 * app's own route layer reads); answers come from the input, on the main thread.
 */
package com.baidu.mapapi.search.geocode;

/** The geocode search; the app only makes one, asks it nothing and destroys it. */
public class GeoCoder {

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/** Frees the search; this one holds nothing. */
	public void destroy() {
	}
}
