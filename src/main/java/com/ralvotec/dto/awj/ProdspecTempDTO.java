/*
 * Holds a product specification with the same id, title, description, price, unit, reference-code,
 * count and status fields as ProdSpecDTO, but without its sub-title, sub, full-title and discount
 * fields or its null-omitting JSON setting.
 */
package com.ralvotec.dto.awj;

public class ProdspecTempDTO extends BaseDTO {

	/**
	 * prodsid is a numeric Long while prodid is a String, so the two identifiers are not
	 * interchangeable.
	 */
	private Long prodsid;
	private String prodid;
	private String spectitle;
	private String description;
	/**
	 * Boxed like every numeric field here, so an unset price stays null rather than zero.
	 */
	private Double price;
	private String produnit;
	private String refcode1;
	private String refcode2;
	private String refcode3;
	private Long count;
	private Long status;
	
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
	
}
