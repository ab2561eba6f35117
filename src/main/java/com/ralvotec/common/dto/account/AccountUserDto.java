/*
 * Carries the user's profile and account summary: phone, nickname, avatar address, default receipt
 * address, counts of followed shops, coupons, beans and orders by stage, the wallet balance and
 * the payment-password flag. The counts and the balance are primitives that read 0 when absent, so
 * a missing value cannot be told apart from a real zero. The password flag is an Integer, so it
 * can stay null.
 */
package com.ralvotec.common.dto.account;

import java.io.Serializable;

/**
 * 账户用户Dto
 */
public class AccountUserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 手机号 */
	private String phoneNumber;
	/** 昵称 */
	private String nickName;
	/** 头像地址 */
	private String icon;
	/** 默认收货地址 */
	private String receiptAddr;
	/** 关注店铺数 */
	private int shopCount;
	/** 钱包余额 */
	private double accountBalance;
	/** 优惠券数 */
	private int saleRoll;
	/** 爱豆数 */
	private int loveBean;
	/** 待付款订单数 */
	private int orderToPayCount;
	/** 待收衣订单数 */
	private int orderToAcceptCount;
	/** 洗衣中订单数 */
	private int collectingCount;
	/** 已完成订单数 */
	private int orderAcceptedCount;
	/** 支付密码设置状态：null或2未设置 */
	private Integer isSetWalletPwdState;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getReceiptAddr() {
		return receiptAddr;
	}

	public void setReceiptAddr(String receiptAddr) {
		this.receiptAddr = receiptAddr;
	}

	public int getShopCount() {
		return shopCount;
	}

	public void setShopCount(int shopCount) {
		this.shopCount = shopCount;
	}

	/**
	 * The balance is a double, so amounts such as 0.1 are not exact; format it before showing it.
	 */
	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	/**
	 * The field named saleRoll holds the coupon count, as its field note says.
	 */
	public int getSaleRoll() {
		return saleRoll;
	}

	public void setSaleRoll(int saleRoll) {
		this.saleRoll = saleRoll;
	}

	public int getLoveBean() {
		return loveBean;
	}

	public void setLoveBean(int loveBean) {
		this.loveBean = loveBean;
	}

	/**
	 * The four order counts are independent fields; nothing here keeps them in step with one
	 * another or with any order list.
	 */
	public int getOrderToPayCount() {
		return orderToPayCount;
	}

	public void setOrderToPayCount(int orderToPayCount) {
		this.orderToPayCount = orderToPayCount;
	}

	public int getOrderToAcceptCount() {
		return orderToAcceptCount;
	}

	public void setOrderToAcceptCount(int orderToAcceptCount) {
		this.orderToAcceptCount = orderToAcceptCount;
	}

	public int getCollectingCount() {
		return collectingCount;
	}

	public void setCollectingCount(int collectingCount) {
		this.collectingCount = collectingCount;
	}

	public int getOrderAcceptedCount() {
		return orderAcceptedCount;
	}

	public void setOrderAcceptedCount(int orderAcceptedCount) {
		this.orderAcceptedCount = orderAcceptedCount;
	}

	/**
	 * Returns the raw value. Per the field note, both null and 2 mean no payment password is set,
	 * so a check must test both, not null alone.
	 */
	public Integer getIsSetWalletPwdState() {
		return isSetWalletPwdState;
	}

	public void setIsSetWalletPwdState(Integer isSetWalletPwdState) {
		this.isSetWalletPwdState = isSetWalletPwdState;
	}
}
