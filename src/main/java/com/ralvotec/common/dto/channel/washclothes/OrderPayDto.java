/*
 * Holds an order's payment summary: a payment id, a method code, the total, the coupon and bean
 * deductions, and the amount to pay. Every amount is a Double that can be null, and nothing here
 * derives payPrice from the other amounts.
 */
package com.ralvotec.common.dto.channel.washclothes;

import java.io.Serializable;

/**
 * 洗衣订单支付Dto
 */
public class OrderPayDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 支付号 */
	private String payId;
	/** 支付方式：1线上支付，其他线下支付 */
	private Integer payment;
	/** 订单总价 */
	private Double totalPrice;
	/** 优惠券抵扣金额 */
	private Double couponPrice;
	/** 爱豆抵扣金额 */
	private Double creditsPrice;
	/** 应付金额 */
	private Double payPrice;

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	/**
	 * Per the field note, 1 is online payment and any other value, null included, counts as
	 * offline.
	 */
	public Integer getPayment() {
		return payment;
	}

	public void setPayment(Integer payment) {
		this.payment = payment;
	}

	/**
	 * Amounts are nullable Doubles, so check for null before unboxing or doing arithmetic.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(Double couponPrice) {
		this.couponPrice = couponPrice;
	}

	public Double getCreditsPrice() {
		return creditsPrice;
	}

	public void setCreditsPrice(Double creditsPrice) {
		this.creditsPrice = creditsPrice;
	}

	public Double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(Double payPrice) {
		this.payPrice = payPrice;
	}
}
