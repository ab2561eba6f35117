/*
 * A shop product with its price and spec list. Because it is Serializable, its spec elements must
 * be Serializable too, which ShopProductSpecDTO is. Utils.getDiscountedMoney uses the first spec's
 * price when the spec list is non-empty and falls back to this price otherwise.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品实体DTO
 */
public class ShopProductDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private int id;
	/** 商品名称 */
	private String name;
	/** 商品价格 */
	private double price;
	/** 商品图片地址 */
	private String url;
	/** 商品规格 */
	private List<ShopProductSpecDTO> specifies;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<ShopProductSpecDTO> getSpecifies() {
		return specifies;
	}

	public void setSpecifies(List<ShopProductSpecDTO> specifies) {
		this.specifies = specifies;
	}
}
