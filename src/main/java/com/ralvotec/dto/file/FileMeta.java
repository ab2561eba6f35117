/*
 * Describes a stored file by path, MIME type and hash, all plain strings set and read through
 * accessors, with no hashing or checks here.
 */
package com.ralvotec.dto.file;

public class FileMeta 
{
	private String path;
	private String mimeType;
	private String hash;
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	
}
