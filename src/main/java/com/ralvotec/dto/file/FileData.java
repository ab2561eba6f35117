/*
 * Holds an uploaded file in memory: its bytes, a size and a content type. The size is set
 * separately, and nothing ties it to content.length.
 */
package com.ralvotec.dto.file;

public class FileData {

	private byte[] content;
	private long size;
	private String contentType;
	public byte[] getContent() {
		return content;
	}
	public void setContent(byte[] content) {
		this.content = content;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	
}
