/*
 * Holds one coupon as it is received: its id, status, kind, face value, spending threshold, two
 * scope texts, a type text and validity dates. The id and status are boxed and can stay null,
 * while kind and both amounts are primitives that read 0 when unset. Nothing here validates or
 * computes a value; every member is a plain getter or setter.
 */
package com.ralvotec.common.dto;

import java.io.Serializable;

/**
 * 优惠券数据Dto
 */
public class CouponDataDto implements Serializable {

	/**
	 * Kept fixed so that streams written by this class stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 优惠券ID */
	private Long couponId;
	/** 状态 */
	private Integer status;
	/** 种类：1平台券，2店铺券 */
	private int kind;
	/** 面值 */
	private double price;
	/** 满多少金额可用，0表示不限 */
	private double fullPrice;
	/** 使用范围 */
	private String useScope;
	/** 适用范围 */
	private String couponScope;
	/** 优惠券类型 */
	private String couponType;
	/** 生效日期 */
	private String effectiveDate;
	/** 失效日期 */
	private String expiryDate;

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Per the field note, 1 is a platform coupon and 2 a shop coupon; an unset kind reads 0, which
	 * is neither.
	 */
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * A coupon with price 10 and fullPrice 100 applies from an amount of 100. These are doubles,
	 * so values such as 0.1 are not exact.
	 */
	public double getFullPrice() {
		return fullPrice;
	}

	public void setFullPrice(double fullPrice) {
		this.fullPrice = fullPrice;
	}

	public String getUseScope() {
		return useScope;
	}

	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}

	public String getCouponScope() {
		return couponScope;
	}

	public void setCouponScope(String couponScope) {
		this.couponScope = couponScope;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**
	 * Both dates stay in whatever text form the sender used; this class neither parses nor
	 * compares them.
	 */
	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}
