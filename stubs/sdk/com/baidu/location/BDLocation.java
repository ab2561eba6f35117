/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), a closed location service that needs a
 * device and Baidu's servers, which can't be had here. Plain Java with only the members the app
 * calls: the position reported is the one the system properties stub.location.lat and
 * stub.location.lng give (default 30.657, 104.066: Chengdu, near the seed shops).
 */
package com.baidu.location;

/** One location fix. */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private int locType;
	private double latitude;
	private double longitude;
	private float radius;

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}
}
