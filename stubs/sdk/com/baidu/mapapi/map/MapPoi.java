/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

/** A point of interest tapped on the map; the stand-in draws none, so none is ever tapped. */
public final class MapPoi {

	MapPoi() {
	}
}
