/*
 * Bundles a user's bean balance, its money value, today's sign-in flag and the list of bean
 * changes. The list holds LoveBeansLoggingDto entries.
 */
package com.ralvotec.common.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 用户爱豆数据及变动记录Dto
 */
public class LoggingDataDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 爱豆数量 */
	private int loveBeansNumber;
	/** 可抵扣金额（元） */
	private double money;
	/** 今天是否已签到 */
	private boolean signedToday;
	/** 爱豆变动记录 */
	private List<LoveBeansLoggingDto> list;

	public int getLoveBeansNumber() {
		return loveBeansNumber;
	}

	public void setLoveBeansNumber(int loveBeansNumber) {
		this.loveBeansNumber = loveBeansNumber;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public boolean isSignedToday() {
		return signedToday;
	}

	public void setSignedToday(boolean signedToday) {
		this.signedToday = signedToday;
	}

	/**
	 * Returns the stored list itself, or null when none was set.
	 */
	public List<LoveBeansLoggingDto> getList() {
		return list;
	}

	public void setList(List<LoveBeansLoggingDto> list) {
		this.list = list;
	}
}
