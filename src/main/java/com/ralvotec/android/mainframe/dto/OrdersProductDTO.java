/*
 * Serializable order line item: one ShopProductDTO, the quantity and a selected flag.
 * ShopOrderProductDTO builds these from order details, marks them checked and adds to the count
 * when a matching item arrives.
 */
package com.ralvotec.android.mainframe.dto;

import java.io.Serializable;

/**
 * 订单产品实体Dto
 */
public class OrdersProductDTO implements Serializable{	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 购物车产品对外实体
	 */
	private ShopProductDTO shopProductDTO;
		
	/**
	 * 产品数量
	 */
	private int productCounts;	
	/**
	 * 是否选择
	 */
	private boolean isChecked;
	
	
	public ShopProductDTO getShopProductDTO() {
		return shopProductDTO;
	}

	public void setShopProductDTO(ShopProductDTO shopProductDTO) {
		this.shopProductDTO = shopProductDTO;
	}

	public int getProductCounts() {
		return productCounts;
	}

	/**
	 * There is no bounds check, and mappingOrderToDto passes the old count plus the incoming one.
	 */
	public void setProductCounts(int productCounts) {
		this.productCounts = productCounts;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
