/*
 * Carries the cart totals filled by Utils.getTotalMoneyAndCounts: the money and units of checked
 * lines, and the units of all lines. Counts are units, so a line with count 3 adds 3, not 1.
 */
package com.ralvotec.android.mainframe.dto;

/**
 * 购物车商品总金额和数量DTO
 */
public class ProductTotalMoneyAndCountDTO {

	/** 选中商品的总金额 */
	private double totalMoney;
	/** 选中商品的件数 */
	private int selectedCount;
	/** 购物车商品的总件数 */
	private int productCount;

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
}
