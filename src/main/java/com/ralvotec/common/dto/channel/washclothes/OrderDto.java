/*
 * Holds one laundry order as a whole: ids, the shop, status codes, customer contact and address,
 * remark, appointment and order times, review text, rejection reason, the detail lines and the
 * payment summary. The lines are OrderDetailDto objects and the payment is an OrderPayDto, both
 * held by reference. Codes that can be absent are Integers, while status and collectedByMerchant
 * are ints that read 0 when unset.
 */
package com.ralvotec.common.dto.channel.washclothes;

import java.io.Serializable;
import java.util.List;

/**
 * 洗衣订单Dto
 */
public class OrderDto implements Serializable {

	/**
	 * Kept fixed so serialized orders, together with their nested detail and payment objects, stay
	 * readable while fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String id;
	/** 店铺ID */
	private Long shopId;
	/** 店铺名称 */
	private String shopName;
	/** 订单状态 */
	private int status;
	/** 取消标识 */
	private Integer cancelFlag;
	/** 商家是否已收衣：1是 */
	private int collectedByMerchant;
	/** 订单类型：2活动订单 */
	private Integer orderType;
	/** 收货人 */
	private String customerName;
	/** 收货人电话 */
	private String customerTelephone;
	/** 收货地址 */
	private String customerAddress;
	/** 备注 */
	private String remark;
	/** 预约上门时间 */
	private String appointTime;
	/** 下单时间 */
	private String orderTime;
	/** 评论内容 */
	private String content;
	/** 拒绝原因 */
	private String servingRemark;
	/** 订单明细 */
	private List<OrderDetailDto> orderDetailList;
	/** 订单支付信息 */
	private OrderPayDto orderPayDto;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * A numeric status code with no values defined in this class; an unset status reads 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Null when absent. No values for the flag are defined here.
	 */
	public Integer getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(Integer cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	/**
	 * Per the field note, 1 means the merchant has collected the clothes; 0 is also what an unset
	 * value reads.
	 */
	public int getCollectedByMerchant() {
		return collectedByMerchant;
	}

	public void setCollectedByMerchant(int collectedByMerchant) {
		this.collectedByMerchant = collectedByMerchant;
	}

	/**
	 * Per the field note, 2 marks an activity order; null and other values are not named here.
	 */
	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerTelephone() {
		return customerTelephone;
	}

	public void setCustomerTelephone(String customerTelephone) {
		this.customerTelephone = customerTelephone;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The appointment and order times are text, left unparsed.
	 */
	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getServingRemark() {
		return servingRemark;
	}

	public void setServingRemark(String servingRemark) {
		this.servingRemark = servingRemark;
	}

	/**
	 * Returns the stored list itself; it can be null or empty.
	 */
	public List<OrderDetailDto> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(List<OrderDetailDto> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	/**
	 * Null when no payment summary was set.
	 */
	public OrderPayDto getOrderPayDto() {
		return orderPayDto;
	}

	public void setOrderPayDto(OrderPayDto orderPayDto) {
		this.orderPayDto = orderPayDto;
	}
}
