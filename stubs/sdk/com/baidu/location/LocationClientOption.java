/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), a closed location service that needs a
 * device and Baidu's servers, which can't be had here. Plain Java with only the members the app
 * calls: the position reported is the one the system properties stub.location.lat and
 * stub.location.lng give (default 30.657, 104.066: Chengdu, near the seed shops).
 */
package com.baidu.location;

/**
 * The settings of a LocationClient, kept as given; the stand-in reports the same fix whatever
 * they are.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType = "gcj02";
	private int timeOut;
	private boolean openGps;
	private int scanSpan;
	private boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
