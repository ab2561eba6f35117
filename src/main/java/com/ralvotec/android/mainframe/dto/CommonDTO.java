/*
 * Wraps a payload of any type with a status code and a description; data is set only through the
 * constructor, while code and description have setters.
 */
package com.ralvotec.android.mainframe.dto;

/**
 * The answer envelope {code, description, data} read by CommonResponseHandler.
 */
public class CommonDTO<T> {
	private int code;
	private String description;
	private T data;

	public CommonDTO(T data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public T getData() {
		return data;
	}
}
