/*
 * Turns a product type from BaseProdTypeDTO into a node with id, text and nested child types, and
 * attaches the product templates and shop products filed under it.
 */
package com.ralvotec.dto.awj;

import java.util.List;

public class ProdTypeDTO extends BaseProdTypeDTO {
	private String id;
	private String text;
	private List<ProdTypeDTO> children;
	private List<ProdTmpDTO> prodList;
	private List<ShopProductDTO> shopProductList;

	
	public List<ShopProductDTO> getShopProductList() {
		return shopProductList;
	}


	public void setShopProductList(List<ShopProductDTO> shopProductList) {
		this.shopProductList = shopProductList;
	}


	public List<ProdTypeDTO> getChildren() {
		return children;
	}

	public void setChildren(List<ProdTypeDTO> children) {
		this.children = children;
	}

	/**
	 * Computed from getPtypeid() on every call, so neither the id field nor a value passed to
	 * setId affects what is returned; getText works the same way from getPtypename().
	 */
	public String getId() {
		return String.valueOf(this.getPtypeid());
	}

	public void setId(String id) {
		this.id = String.valueOf(this.getPtypeid());
	}

	public String getText() {
		return String.valueOf(this.getPtypename());
	}

	public void setText(String text) {
		this.text = String.valueOf(this.getPtypename());
	}

	public List<ProdTmpDTO> getProdList() {
		return prodList;
	}

	public void setProdList(List<ProdTmpDTO> prodList) {
		this.prodList = prodList;
	}

	
}
