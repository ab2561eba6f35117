/*
 * Carries one line of an order for display: the detail row's identifiers, unit price, quantity and
 * audit user ids, plus a copy of the product's name, remark, unit, price, discount, service
 * window, description and pictures. Every method but addAttachment is a plain getter or setter.
 * addAttachment creates the picture list on first use, so callers can append without setting a
 * list first.
 */
package com.ralvotec.dto.awj;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDtlDTO extends BaseOrderDtlDTO {

	private String prodName;// 商品名称
	private String prodRemark;// 商品描述
	private String prodUnit;// 商品单位
	private Double prodPrice;// 商品价格
	private Double prodDiscount;// 商品折扣
	/**
	 * Service start and end times are kept as plain strings, with no parsing or check that the
	 * start precedes the end.
	 */
	private String prodServiceStartTime;//商品服务开始时间
	private String prodServiceEndTime;//商品服务结束时间
	private String prodDesc;
	/**
	 * Stays null until setAttachmentList or addAttachment runs, so a getter call before then
	 * returns null, not an empty list.
	 */
	private List<AttachmentDTO> attachmentList;//商品服务图片列表
	private String orderdtlid;
	private String orderid;
	private String shopid;
	private String prodid;
	/**
	 * price and count are held separately from prodPrice and prodDiscount; nothing here multiplies
	 * or reconciles them, so any line total has to be computed by the caller.
	 */
	private Double price;
	private Long count;
	private Long creationuserid;
	private Long changeuserid;
	private String remark;
	private String spectitle;

	public String getSpectitle() {
		return spectitle;
	}

	public void setSpectitle(String spectitle) {
		this.spectitle = spectitle;
	}

	public List<AttachmentDTO> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<AttachmentDTO> attachmentList) {
		this.attachmentList = attachmentList;
	}

	/**
	 * Appends to the existing list and allocates an ArrayList only when none is set. A list passed
	 * to setAttachmentList is appended to directly, so it must be modifiable. A null dto is added
	 * as a null entry.
	 */
	public void addAttachment(AttachmentDTO dto){
		if(attachmentList == null){
			attachmentList = new ArrayList<AttachmentDTO>();
		}
		attachmentList.add(dto);
	}

	public String getOrderdtlid() {
		return orderdtlid;
	}

	public void setOrderdtlid(String orderdtlid) {
		this.orderdtlid = orderdtlid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		this.prodid = prodid;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getCreationuserid() {
		return creationuserid;
	}

	public void setCreationuserid(Long creationuserid) {
		this.creationuserid = creationuserid;
	}

	public Long getChangeuserid() {
		return changeuserid;
	}

	public void setChangeuserid(Long changeuserid) {
		this.changeuserid = changeuserid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public String getProdRemark() {
		return prodRemark;
	}
	public void setProdRemark(String prodRemark) {
		this.prodRemark = prodRemark;
	}
	public String getProdUnit() {
		return prodUnit;
	}
	public void setProdUnit(String prodUnit) {
		this.prodUnit = prodUnit;
	}
	public Double getProdPrice() {
		return prodPrice;
	}
	public void setProdPrice(Double prodPrice) {
		this.prodPrice = prodPrice;
	}
	public Double getProdDiscount() {
		return prodDiscount;
	}
	public void setProdDiscount(Double prodDiscount) {
		this.prodDiscount = prodDiscount;
	}
	public String getProdServiceStartTime() {
		return prodServiceStartTime;
	}
	public void setProdServiceStartTime(String prodServiceStartTime) {
		this.prodServiceStartTime = prodServiceStartTime;
	}
	public String getProdServiceEndTime() {
		return prodServiceEndTime;
	}
	public void setProdServiceEndTime(String prodServiceEndTime) {
		this.prodServiceEndTime = prodServiceEndTime;
	}

	public String getProdDesc() {
		return prodDesc;
	}

	public void setProdDesc(String prodDesc) {
		this.prodDesc = prodDesc;
	}
}
