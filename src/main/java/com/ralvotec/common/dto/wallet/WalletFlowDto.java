package com.ralvotec.common.dto.wallet;

/**
 * 钱包流水Dto
 */
public class WalletFlowDto {

	/** 交易类型 */
	private Integer type;
	/** 交易状态 */
	private Integer state;
	/** 备注 */
	private String remark;
	/** 金额 */
	private Double cash;
	/** 交易时间 */
	private String dealDate;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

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
