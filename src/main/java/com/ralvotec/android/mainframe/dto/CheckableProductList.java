/*
 * Wraps a list of CheckableProduct items and stores the list reference as given.
 */
package com.ralvotec.android.mainframe.dto;

import java.util.List;

public class CheckableProductList {

	private List<CheckableProduct> items;

	public void setItems(List<CheckableProduct> items) {
		this.items = items;
	}

	public List<CheckableProduct> getItems() {
		return items;
	}
}
