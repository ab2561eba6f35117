/*
 * A push message as shown to the user: title, content and push time. The time is text, left
 * unparsed.
 */
package com.ralvotec.common.dto.comsystem;

/**
 * 推送消息Dto
 */
public class MessageDto {

	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 推送时间 */
	private String pushTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returned as stored; no format is imposed here.
	 */
	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
}
