/*
 * One wallet transaction row. The type and state arrive as display names rather than codes, as the
 * field notes show, next to a remark, an amount and a time in text form.
 */
package com.ralvotec.common.dto.wallet;

/**
 * 钱包流水Dto
 */
public class WalletFlowDto {

	/** 交易类型（名称，如“充值”） */
	private String type;
	/** 交易状态（名称，如“充值中”） */
	private String state;
	/** 备注 */
	private String remark;
	/** 金额 */
	private Double cash;
	/** 交易时间 */
	private String dealDate;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Null when absent; a double-based value, so it is not exact for some decimal amounts.
	 */
	public Double getCash() {
		return cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public String getDealDate() {
		return dealDate;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
}
