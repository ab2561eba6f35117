/*
 * One shop review held as plain fields with getters and setters and no logic. The publish time
 * stays a string as received, so no date parsing happens here, and the score is a float, so a
 * value like 4.5 is kept.
 */
package com.ralvotec.android.mainframe.dto;

/**
 * 店铺评价实体DTO
 */
public class ShopDetailsEstimateDTO {

	/** 评价人头像地址 */
	private String avatar;
	/** 评价人昵称 */
	private String nickName;
	/** 评价时间 */
	private String publishTime;
	/** 评分 */
	private float level;
	/** 评价内容 */
	private String content;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public float getLevel() {
		return level;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
