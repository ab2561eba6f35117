/*
 * Lists the wallet transaction states, each with its display text. Constants group by prefix into
 * recharge, payment, refund, transfer and income states.
 */
package com.ralvotec.common.enums;

/**
 * Wallet flow states, with the display names PayWalletLabels.stateName hands out.
 */
public enum PayWalletStateEnum
{
	REC_INGG("充值中"),
	REC_SUCC("充值成功"),
	REC_FAIL("充值失败"),
	PAY_INGG("支付中"),
	PAY_SUCC("完成支付"),
	PAY_FAIL("支付失败"),
	REF_WAIT("退款待入账"),
	REF_INNG("退款入账中"),
	REF_SUCC("完成退款"),
	REF_FAIL("退款失败"),
	TRA_WAIT("转账待入账"),
	TRA_INNG("转账入账中"),
	TRA_SUCC("完成转账入账"),
	TRA_FAIL("转账入账失败"),
	INC_SUCC("完成收入");

	private final String name;

	PayWalletStateEnum(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the display text; name() still gives the constant identifier, such as REC_SUCC.
	 */
	public String getName()
	{
		return name;
	}
}
