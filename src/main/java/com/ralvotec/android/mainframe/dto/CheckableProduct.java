/*
 * Pairs a WashclothesProductDto with a checked flag, so a selection state travels with each
 * product; the flag starts as false.
 */
package com.ralvotec.android.mainframe.dto;

import com.ralvotec.common.dto.product.WashclothesProductDto;

public class CheckableProduct {

	private boolean checked;
	
	WashclothesProductDto product;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public WashclothesProductDto getProduct() {
		return product;
	}

	public void setProduct(WashclothesProductDto product) {
		this.product = product;
	}
}
