/*
 * A selectable variant of a product with its own price. When it is first in the list,
 * Utils.getDiscountedMoney uses that price in place of the product's. The checked flag marks the
 * user's choice and defaults to false.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;

/**
 * 店铺商品规格实体DTO
 */
public class ShopProductSpecDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 规格ID */
	private int id;
	/** 规格名称 */
	private String name;
	/** 规格价格 */
	private double price;
	/** 规格图片地址 */
	private String url;
	/** 是否选中 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
