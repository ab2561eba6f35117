package com.ralvotec.common.enums;

/**
 * Wallet flow types, with the display names PayWalletLabels.typeName hands out.
 */
public enum PayWalletTypeEnum
{
	SPENDING("支出"),
	RECHARGE("充值"),
	REFUND("退款"),
	INCOME("收入"),
	TRANSFER("转账");

	private final String name;

	PayWalletTypeEnum(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
