/*
 * One line of a laundry order: the product, its price and image, the chosen spec with its own
 * price, and the quantity. Both prices are Doubles and can be null, while the count is an int that
 * reads 0 when unset.
 */
package com.ralvotec.common.dto.channel.washclothes;

import java.io.Serializable;

/**
 * 洗衣订单明细Dto
 */
public class OrderDetailDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String productId;
	/** 商品名称 */
	private String productName;
	/** 商品价格 */
	private Double price;
	/** 商品图片地址 */
	private String imageUrl;
	/** 规格ID */
	private String specId;
	/** 规格名称 */
	private String specName;
	/** 规格价格 */
	private Double specPrice;
	/** 数量 */
	private int count;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Null when absent. Nothing here works out a line total from price, specPrice and count.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	/**
	 * Kept apart from the product price; this class does not choose between them.
	 */
	public Double getSpecPrice() {
		return specPrice;
	}

	public void setSpecPrice(Double specPrice) {
		this.specPrice = specPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
