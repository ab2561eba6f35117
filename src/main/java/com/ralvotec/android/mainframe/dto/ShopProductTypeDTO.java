/*
 * The top level of a shop's catalogue: one laundry type id, whose values are named in the field
 * comment, grouping categories, each of which holds products.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

/**
 * 店铺洗衣品类DTO
 */
public class ShopProductTypeDTO {

	/** 洗衣品类ID：1洗衣，2洗鞋，3皮具护理，4奢侈品，5全部 */
	private int id;
	/** 品类下的商品分类 */
	private List<ShopProductCategoryDTO> categories;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<ShopProductCategoryDTO> getCategories() {
		return categories;
	}

	public void setCategories(List<ShopProductCategoryDTO> categories) {
		this.categories = categories;
	}
}
