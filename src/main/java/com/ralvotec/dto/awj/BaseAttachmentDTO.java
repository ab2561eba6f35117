/*
 * Holds an attachment's metadata: its id, the business record and kind it belongs to, file name,
 * title, stored path, category, three reserved text fields, a status, the file extension, and the
 * allowed extensions and maximum size that go with it. Every member is a plain getter or setter.
 * The class compares none of these values, so any check of extname against allowextnames, or of a
 * size against maxsize, is left to callers. It extends BaseDTO for the audit fields, and NON_NULL
 * inclusion leaves null fields out of JSON.
 */
package com.ralvotec.dto.awj;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BaseAttachmentDTO extends BaseDTO
{
	private Long attachmentid;	//主键
	/**
	 * modelid is a String while attachmentid is a Long, so ids of linked records travel as text.
	 */
	private String modelid;		//业务数据ID
	private String modeltype;	//文件关联的类型
	private String fileName;    //文件名字
	private String attachmenttitle;	//标题
	private String attachmenturl;	//文件路径
	private String attachmenttype;	//附件分类
	private String refcode1;		//扩展字段（预留的字段）
	private String refcode2;		//扩展字段（预留的字段）
	private String refcode3;		//扩展字段（预留的字段）
	private String status;
	private String extname;//文件后缀名
	private String allowextnames;//允许的文件后缀名
	/**
	 * A primitive long, so maxsize is 0 until set and is always written, never dropped as null.
	 */
	private long maxsize;//最大文件大小
	
	
	public String getExtname() {
		return extname;
	}
	public void setExtname(String extname) {
		this.extname = extname;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAttachmenttitle() {
		return attachmenttitle;
	}
	public void setAttachmenttitle(String attachmenttitle) {
		this.attachmenttitle = attachmenttitle;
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

	public Long getAttachmentid() {
		return attachmentid;
	}
	public void setAttachmentid(Long attachmentid) {
		this.attachmentid = attachmentid;
	}
	public String getModeltype() {
		return modeltype;
	}
	public void setModeltype(String modeltype) {
		this.modeltype = modeltype;
	}
	public String getModelid() {
		return modelid;
	}
	public void setModelid(String modelid) {
		this.modelid = modelid;
	}
	public String getAttachmenturl() {
		return attachmenturl;
	}
	public void setAttachmenturl(String attachmenturl) {
		this.attachmenturl = attachmenturl;
	}
	public String getAttachmenttype() {
		return attachmenttype;
	}
	public void setAttachmenttype(String attachmenttype) {
		this.attachmenttype = attachmenttype;
	}
	public long getMaxsize() {
		return maxsize;
	}
	public void setMaxsize(long maxsize) {
		this.maxsize = maxsize;
	}
	public String getAllowextnames() {
		return allowextnames;
	}
	public void setAllowextnames(String allowextnames) {
		this.allowextnames = allowextnames;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	
	
}
