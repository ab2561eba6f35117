/*
 * Extends a shop record with its pictures and one other attachment, its own type and the product
 * types it offers, certification text and state, a collection flag and comments. Every method is a
 * plain getter or setter.
 */
package com.ralvotec.dto.awj;

import java.util.List;

public class ShopDTO extends BaseShopDTO {
	private static final long serialVersionUID = 8122322236699411048L;

	private AttachmentDTO attachmentinfo;// 店铺其他附件
	/**
	 * shoptypeinfo is a single ProdTypeDTO while shopProdTypeList holds many; each can carry
	 * nested children and products, so serializing a shop may emit whole type subtrees.
	 */
	private ProdTypeDTO shoptypeinfo;// 店铺分类信息
	private List<ProdTypeDTO> shopProdTypeList;
	/**
	 * A list of pictures, kept apart from the single attachmentinfo; both are null until set.
	 */
	private List<AttachmentDTO> attachmentinfos;// 店铺图片
	private String ceryhistory;// 认证--历史荣誉
	private String ceryremark;// 认证--简介
	private Integer certtype;// 申请或认证状态
	/**
	 * An Integer rather than a boolean, so it can hold null as well as a number; this class does
	 * not fix which numbers mean collected.
	 */
	private Integer isCollection;//是否收藏
	private CommentsDTO commentsDTO;
	

	public Integer getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(Integer isCollection) {
		this.isCollection = isCollection;
	}

	public Integer getCerttype() {
		return certtype;
	}

	public void setCerttype(Integer certtype) {
		this.certtype = certtype;
	}

	public String getCeryremark() {
		return ceryremark;
	}

	public void setCeryremark(String ceryremark) {
		this.ceryremark = ceryremark;
	}

	public String getCeryhistory() {
		return ceryhistory;
	}

	public void setCeryhistory(String ceryhistory) {
		this.ceryhistory = ceryhistory;
	}

	public List<AttachmentDTO> getAttachmentinfos() {
		return attachmentinfos;
	}

	public void setAttachmentinfos(List<AttachmentDTO> attachmentinfos) {
		this.attachmentinfos = attachmentinfos;
	}

	public ProdTypeDTO getShoptypeinfo() {
		return shoptypeinfo;
	}

	public void setShoptypeinfo(ProdTypeDTO shoptypeinfo) {
		this.shoptypeinfo = shoptypeinfo;
	}

	public List<ProdTypeDTO> getShopProdTypeList() {
		return shopProdTypeList;
	}

	public void setShopProdTypeList(List<ProdTypeDTO> shopProdTypeList) {
		this.shopProdTypeList = shopProdTypeList;
	}

	public AttachmentDTO getAttachmentinfo() {
		return attachmentinfo;
	}

	public void setAttachmentinfo(AttachmentDTO attachmentinfo) {
		this.attachmentinfo = attachmentinfo;
	}

	public CommentsDTO getCommentsDTO() {
		return commentsDTO;
	}

	public void setCommentsDTO(CommentsDTO commentsDTO) {
		this.commentsDTO = commentsDTO;
	}
}
