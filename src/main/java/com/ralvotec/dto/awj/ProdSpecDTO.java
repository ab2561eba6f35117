/*
 * Describes one specification of a product: the parent product id, title, description, price and
 * unit, count, status, three reference codes, three numbered sub-titles and subs, a full title and
 * a discount. The class-level JsonInclude setting makes Jackson omit null fields on output, so
 * unset members are absent rather than sent as null. ShopProductDTO reads price and discount from
 * these objects to build its display price.
 */
package com.ralvotec.dto.awj;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 商品规格定义
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProdSpecDTO extends BaseDTO {

	private static final long serialVersionUID = -3358671723553605971L;
	private Long prodsid;
	private String prodid;
	private String spectitle;
	private String description;
	/**
	 * Read and unboxed by ShopProductDTO.setWeChatPrice, so a spec with a null price makes that
	 * call throw NullPointerException.
	 */
	private Double price;
	private String produnit;
	private String refcode1;
	private String refcode2;
	private String refcode3;
	private Long count;
	private Long status;
	/**
	 * The three numbered sub-title fields and the three numbered sub fields are stored
	 * independently; nothing here keeps them in step or requires any of them.
	 */
	private String specSubTitle1;
	private String specSubTitle2;
	private String specSubTitle3;
	private String specSub1;
	private String specSub2;
	private String specSub3;
	/**
	 * Stored as given; no code here builds it from spectitle or the numbered sub fields.
	 */
	private String specalltitle;
	/**
	 * Used by setWeChatPrice as a percentage: the price is multiplied by it and divided by 100, so
	 * 80 yields 80 percent of the price, and a null value throws on unboxing.
	 */
	private Long discount;//折扣

	public Long getDiscount() {
		return discount;
	}

	public void setDiscount(Long discount) {
		this.discount = discount;
	}

	public String getSpecalltitle() {
		return specalltitle;
	}

	public void setSpecalltitle(String specalltitle) {
		this.specalltitle = specalltitle;
	}

	public Long getProdsid() {
		return prodsid;
	}

	public void setProdsid(Long prodsid) {
		this.prodsid = prodsid;
	}

	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		this.prodid = prodid;
	}

	public String getSpectitle() {
		return spectitle;
	}

	public void setSpectitle(String spectitle) {
		this.spectitle = spectitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getProdunit() {
		return produnit;
	}

	public void setProdunit(String produnit) {
		this.produnit = produnit;
	}

	public String getRefcode1() {
		return refcode1;
	}

	public void setRefcode1(String refcode1) {
		this.refcode1 = refcode1;
	}

	public String getRefcode2() {
		return refcode2;
	}

	public void setRefcode2(String refcode2) {
		this.refcode2 = refcode2;
	}

	public String getRefcode3() {
		return refcode3;
	}

	public void setRefcode3(String refcode3) {
		this.refcode3 = refcode3;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getSpecSubTitle1() {
		return specSubTitle1;
	}

	public void setSpecSubTitle1(String specSubTitle1) {
		this.specSubTitle1 = specSubTitle1;
	}

	public String getSpecSubTitle2() {
		return specSubTitle2;
	}

	public void setSpecSubTitle2(String specSubTitle2) {
		this.specSubTitle2 = specSubTitle2;
	}

	public String getSpecSubTitle3() {
		return specSubTitle3;
	}

	public void setSpecSubTitle3(String specSubTitle3) {
		this.specSubTitle3 = specSubTitle3;
	}

	public String getSpecSub1() {
		return specSub1;
	}

	public void setSpecSub1(String specSub1) {
		this.specSub1 = specSub1;
	}

	public String getSpecSub2() {
		return specSub2;
	}

	public void setSpecSub2(String specSub2) {
		this.specSub2 = specSub2;
	}

	public String getSpecSub3() {
		return specSub3;
	}

	public void setSpecSub3(String specSub3) {
		this.specSub3 = specSub3;
	}
}
