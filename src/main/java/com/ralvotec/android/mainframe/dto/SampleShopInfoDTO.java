/*
 * Brief shop record held as plain fields with getters and setters and no logic; it is Serializable
 * and every field is a primitive or String. Unlike ActivityShopDTO, the star level and the
 * coordinates are strings, so a caller needing numbers must parse them, e.g. Double.parseDouble on
 * the latitude, and must handle null or malformed text.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;

/**
 * 店铺简要信息实体DTO
 */
public class SampleShopInfoDTO implements Serializable {

	/**
	 * Fixed at 1; changing it makes objects serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private long shopId;
	/** 店铺名称 */
	private String name;
	/** 店铺图标地址 */
	private String url;
	/** 店铺地址 */
	private String address;
	/** 距离（米） */
	private double distance;
	/** 店铺星级 */
	private String starLevel;
	/** 经度 */
	private String longitude;
	/** 纬度 */
	private String latitude;
	/** 店铺电话 */
	private String telePhone;
	/** 营业时间 */
	private String businessTime;
	/** 店铺留言 */
	private String commonts;
	/** 店铺状态：2冻结，4关闭，5今日休息 */
	private int freeze;

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Returned as the raw string; turning it into a rating needs Float.parseFloat, which throws
	 * NullPointerException on null and NumberFormatException on empty text.
	 */
	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getCommonts() {
		return commonts;
	}

	public void setCommonts(String commonts) {
		this.commonts = commonts;
	}

	public int getFreeze() {
		return freeze;
	}

	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}
}
