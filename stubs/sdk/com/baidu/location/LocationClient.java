/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), a closed location service that needs a
 * device and Baidu's servers, which can't be had here. Plain Java with only the members the app
 * calls: the position reported is the one the system properties stub.location.lat and
 * stub.location.lng give (default 30.657, 104.066: Chengdu, near the seed shops).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands its listeners one fix at the set position, on the main thread, each time it is started
 * (a network fix, type 161) or asked for an offline fix (type 66), while it is started.
 */
public class LocationClient {

	private static final String PROPERTY_LATITUDE = "stub.location.lat";
	private static final String PROPERTY_LONGITUDE = "stub.location.lng";
	private static final double DEFAULT_LATITUDE = 30.657;
	private static final double DEFAULT_LONGITUDE = 104.066;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		deliver(BDLocation.TypeNetWorkLocation);
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestOfflineLocation() {
		if (!started) {
			return 1;
		}
		deliver(BDLocation.TypeOffLineLocation);
		return 0;
	}

	private void deliver(final int locType) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation();
				location.setLocType(locType);
				location.setLatitude(readCoordinate(PROPERTY_LATITUDE, DEFAULT_LATITUDE));
				location.setLongitude(readCoordinate(PROPERTY_LONGITUDE, DEFAULT_LONGITUDE));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static double readCoordinate(String property, double fallback) {
		String value = System.getProperty(property);
		if (value == null || value.trim().length() == 0) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
