/*
 * Describes a product listed by a shop: its identity, type, status and shelf flags, service
 * window, sales volume and template id, plus lists of pictures, service times and specifications.
 * setWeChatPrice derives a display price string from the specifications, so it must be called
 * after setProdspecs. Until then getWeChatPrice returns null, and the class-level JsonInclude
 * leaves that field out of JSON. The other methods are plain accessors.
 */
package com.ralvotec.dto.awj;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品信息定义
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ShopProductDTO extends BaseDTO<ProdSpecDTO> {

	private String mark;
	private String prodid;			// 商品ID
	private String prodname;		// 商品名
	private String description;		// 商品描述
	private String shopid;			// 商铺ID
	private Long ptypeid;			// 所属类别
	private Long status;			// 商品状态
	private Long shelves; 			// 上下架
	private Long flag;				// 操作标记
	private String marker;
	private String remark;
	private Long   certification;
	private String serviceendtime;
	private String servicestarttime;
	/**
	 * No setter takes an argument for this field; it is written only by setWeChatPrice.
	 */
	private String weChatPrice;

	private Long volume;	//销售量

	private List<AttachmentDTO> attachments;
	private List<ServiceTimeDTO> servicetimes;
	/**
	 * Source for setWeChatPrice; replacing this list later does not update weChatPrice, so the
	 * price must be recomputed after any change.
	 */
	private List<ProdSpecDTO>   prodspecs;
	//商品模板ID
	private String ptmpid;

	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		this.prodid = prodid;
	}

	public String getProdname() {
		return prodname;
	}

	public void setProdname(String prodname) {
		this.prodname = prodname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public Long getPtypeid() {
		return ptypeid;
	}

	public void setPtypeid(Long ptypeid) {
		this.ptypeid = ptypeid;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Long getShelves() {
		return shelves;
	}

	public void setShelves(Long shelves) {
		this.shelves = shelves;
	}

	public Long getFlag() {
		return flag;
	}

	public void setFlag(Long flag) {
		this.flag = flag;
	}

	public String getMarker() {
		return marker;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public Long getCertification() {
		return certification;
	}

	public String getWeChatPrice() {
		return weChatPrice;
	}

	/**多个规格取折后价格的最小值到最大值区间，单个规格取其折后价*/
	public void setWeChatPrice() {
		// Every spec needs a non-null price and discount because both are unboxed. A product
		// without specs keeps a null price.
		List<ProdSpecDTO> prodSpecDTOList = this.getProdspecs();
		// An empty list is treated like null, and the return also leaves any earlier weChatPrice
		// in place rather than clearing it.
		if (prodSpecDTOList == null || prodSpecDTOList.isEmpty()){
			return;
		}
		List<Double> prices = new ArrayList<>();
		if (prodSpecDTOList.size() > 1){
			for (ProdSpecDTO prodSpecDTO : prodSpecDTOList) {
				// Each spec's price is scaled by discount/100. For example, price 100.0 with
				// discount 80 gives 80.0, and price 50.0 with discount 100 gives 50.0.
				double price = prodSpecDTO.getPrice();
				prices.add(price * prodSpecDTO.getDiscount() / 100);
			}
			// Arrays.sort on the Object array uses the natural order of Double, so the first
			// element is the lowest discounted price and the last is the highest.
			Object[] toArray = prices.toArray();
			Arrays.sort(toArray);
			// With the two prices above, the result is the prefix character followed by 50.0-80.0.
			// Concatenating a Double keeps the .0, and equal prices still print as a range such as
			// 50.0-50.0.
			this.weChatPrice = "\uffe5" + toArray[0] + "-" + toArray[toArray.length-1];
		}else {
			// A single spec yields only the number, without the prefix character used for ranges.
			// For example, price 200.0 with discount 90 gives 180.0.
			double price = prodSpecDTOList.get(0).getPrice();
			this.weChatPrice = String.valueOf(price * prodSpecDTOList.get(0).getDiscount() / 100);
		}
	}

	public void setCertification(Long certification) {
		this.certification = certification;
	}
	public List<AttachmentDTO> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<AttachmentDTO> attachments) {
		this.attachments = attachments;
	}

	public List<ServiceTimeDTO> getServicetimes() {
		return servicetimes;
	}

	public void setServicetimes(List<ServiceTimeDTO> servicetimes) {
		this.servicetimes = servicetimes;
	}

	public List<ProdSpecDTO> getProdspecs() {
		return prodspecs;
	}

	public void setProdspecs(List<ProdSpecDTO> prodspecs) {
		this.prodspecs = prodspecs;
	}

    public Long getVolume() {
        return volume;
    }

    public void setVolume(Long volume) {
        this.volume = volume;
    }
	public String getPtmpid() {
		return ptmpid;
	}
	public void setPtmpid(String ptmpid) {
		this.ptmpid = ptmpid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getServicestarttime() {
		return servicestarttime;
	}
	public void setServicestarttime(String servicestarttime) {
		this.servicestarttime = servicestarttime;
	}
	public String getServiceendtime() {
		return serviceendtime;
	}
	public void setServiceendtime(String serviceendtime) {
		this.serviceendtime = serviceendtime;
	}

}
