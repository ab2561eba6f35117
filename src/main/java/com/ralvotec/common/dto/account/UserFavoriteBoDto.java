/*
 * Describes one shop the user has saved: its id, name, rating, distance, address, logo address and
 * state code. Unlike most of these DTOs, it does not implement Serializable.
 */
package com.ralvotec.common.dto.account;

/**
 * 用户收藏店铺Dto
 */
public class UserFavoriteBoDto {

	/** 店铺ID */
	private long shopId;
	/** 店铺名称 */
	private String shopName;
	/** 店铺星级 */
	private Float starLevel;
	/** 距离（米） */
	private double distance;
	/** 店铺地址 */
	private String address;
	/** 店铺图标地址 */
	private String logoUrl;
	/** 店铺状态：2冻结，4关闭，5今日休息 */
	private int freeze;

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * The rating is a Float, so it can be null; unboxing it without a check throws.
	 */
	public Float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Float starLevel) {
		this.starLevel = starLevel;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/**
	 * Holds a state code, not a flag. The field note names 2, 4 and 5; any other value has no
	 * meaning given here.
	 */
	public int getFreeze() {
		return freeze;
	}

	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}
}
