/*
 * Holds one shop taking part in an activity together with the single activity product shown for
 * it, as plain fields with getters and setters and no logic. It implements Serializable and every
 * field is a primitive or String, so a whole object can be written with ObjectOutputStream, as
 * Utils.saveObjectToFile does, without further types.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;

/**
 * 参加活动的店铺及其活动商品实体DTO
 */
public class ActivityShopDTO implements Serializable {

	/**
	 * Fixed at 1, so objects serialized earlier still load after fields are added; changing it
	 * makes those earlier forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 活动ID */
	private int activityid;
	/** 店铺ID */
	private long shopId;
	/** 店铺名称 */
	private String shopname;
	/** 店铺地址 */
	private String address;
	/** 距离（米） */
	private double distance;
	/** 店铺星级 */
	private float starLevel;
	/** 店铺图标地址 */
	private String logourl;
	/** 店铺状态：2冻结，4关闭，5今日休息 */
	private int freeze;
	/** 活动商品ID */
	private int productId;
	/** 活动商品名称 */
	private String prodname;
	/** 活动商品图片地址 */
	private String producturl;
	/** 活动商品价格 */
	private double price;

	public int getActivityid() {
		return activityid;
	}

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The distance is stored exactly as received; no unit conversion happens here.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(float starLevel) {
		this.starLevel = starLevel;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	/**
	 * The status is a raw number; the field comment names only 2, 4 and 5, so callers must compare
	 * against those values themselves.
	 */
	public int getFreeze() {
		return freeze;
	}

	public void setFreeze(int freeze) {
		this.freeze = freeze;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProdname() {
		return prodname;
	}

	public void setProdname(String prodname) {
		this.prodname = prodname;
	}

	public String getProducturl() {
		return producturl;
	}

	public void setProducturl(String producturl) {
		this.producturl = producturl;
	}

	/**
	 * Price is a double, so sums of prices can carry binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
