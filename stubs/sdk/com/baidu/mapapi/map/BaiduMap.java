/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a closed map renderer with native parts that
 * can't be had here. Plain Java with only the members the app calls (and what the app's own
 * route layer and tests need to read or drive the map); nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps its overlays, status, location data and info window, and hands taps
 * (performMarkerClick / performMapClick, standing in for a finger on the map) to the listeners set.
 */
public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** The SDK's start: Beijing, zoom 12. */
	private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MyLocationConfiguration locationConfiguration;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap() {
	}

	public final Overlay addOverlay(OverlayOptions options) {
		if (options == null) {
			return null;
		}
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	final void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	/** Removes every overlay and the info window. */
	public final void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	/** The overlays on the map, in the order added (stand-in only, for tests). */
	public final List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public final void setMapStatus(MapStatusUpdate update) {
		if (update != null) {
			mapStatus = update.applyTo(mapStatus);
		}
	}

	/** Nothing is drawn, so the animation ends at once. */
	public final void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public final MapStatus getMapStatus() {
		return mapStatus;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public final void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public final void hideInfoWindow() {
		infoWindow = null;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/**
	 * What a tap on a marker of this map does: hands it to the marker click listener (stand-in
	 * only, for tests). Returns whether the listener handled it.
	 */
	public final boolean performMarkerClick(Marker marker) {
		if (marker == null || marker.map != this || markerClickListener == null) {
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}

	/** What a tap on the map off any marker does (stand-in only, for tests). */
	public final void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
