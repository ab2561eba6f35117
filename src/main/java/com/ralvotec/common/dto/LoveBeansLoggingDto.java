/*
 * One bean change: where it came from, how many beans and when, with the time kept as unparsed
 * text. The count is an int, and no sign or range is enforced here.
 */
package com.ralvotec.common.dto;

import java.io.Serializable;

/**
 * 爱豆变动记录Dto
 */
public class LoveBeansLoggingDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 变动来源 */
	private String fromto;
	/** 变动数量 */
	private int changenumber;
	/** 变动时间 */
	private String changetime;

	public String getFromto() {
		return fromto;
	}

	public void setFromto(String fromto) {
		this.fromto = fromto;
	}

	public int getChangenumber() {
		return changenumber;
	}

	public void setChangenumber(int changenumber) {
		this.changenumber = changenumber;
	}

	public String getChangetime() {
		return changetime;
	}

	public void setChangetime(String changetime) {
		this.changetime = changetime;
	}
}
