/*
 * A named group of a shop's products, the middle level between ShopProductTypeDTO and
 * ShopProductDTO; the product list is null until it is set.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

/**
 * 店铺商品分类DTO
 */
public class ShopProductCategoryDTO {

	/** 分类名称 */
	private String name;
	/** 分类下的商品 */
	private List<ShopProductDTO> products;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ShopProductDTO> getProducts() {
		return products;
	}

	public void setProducts(List<ShopProductDTO> products) {
		this.products = products;
	}
}
