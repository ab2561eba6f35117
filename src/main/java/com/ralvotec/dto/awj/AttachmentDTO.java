/*
 * Extends the attachment record with upload-time data: the file's in-memory content, a wechat flag
 * and byte payload, and a success code and message for reporting the result.
 */
package com.ralvotec.dto.awj;

import com.ralvotec.dto.file.FileData;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AttachmentDTO extends BaseAttachmentDTO
{
	@JsonIgnore
	private FileData file;
	private String isWechat;
	/**
	 * Starts at 1, so a new instance reports 1 until setSuccess changes it.
	 */
	private int success = 1;
	private String message;
	
	public byte[] getWechatInput()
	{
		return wechatInput;
	}
	public void setWechatInput(byte[] wechatInput)
	{
		this.wechatInput = wechatInput;
	}
	private byte[] wechatInput;
	
	public FileData getFile() {
		return file;
	}
	public void setFile(FileData file) {
		this.file = file;
	}
	public String getIsWechat() {
		return isWechat;
	}
	public void setIsWechat(String isWechat) {
		this.isWechat = isWechat;
	}
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	// 传入的值不保存
	public void setUploadmsgKey(String uploadmsgKey) {
	}
	
	/**
	 * The setter discards its argument and nothing else in this class assigns uploadmsgKey, so
	 * this returns null.
	 */
	public String getUploadmsgKey() {
		return uploadmsgKey;
	}
	
	private String uploadmsgKey;
	
	// 传入的值不保存
	public void setUploadmsg(String uploadmsg) {
	}
}
