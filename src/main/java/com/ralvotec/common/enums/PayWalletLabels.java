/*
 * Turns numeric wallet codes into display labels: typeName maps a type code and stateName maps a
 * state code to the name of the matching PayWalletTypeEnum or PayWalletStateEnum constant. Both
 * start from an empty string and replace it only when a case matches, so any code not listed
 * yields "" rather than an exception.
 */
package com.ralvotec.common.enums;

public class PayWalletLabels 
{
	/**
	 * Switching on the Integer unboxes it, so a null type throws NullPointerException before any
	 * case is tried. For example, typeName(3) returns REFUND's name, and typeName(6) returns "".
	 */
	public static String typeName(Integer type)
	{
		String label = "";
		switch(type)
		{
			// 充值
			case 2:
				label = PayWalletTypeEnum.RECHARGE.getName();
				break;
			// 支出
			case 1:
				label = PayWalletTypeEnum.SPENDING.getName();
				break;
			// 退款
			case 3:
				label = PayWalletTypeEnum.REFUND.getName();
				break;
			// 转账
			case 5:
				label = PayWalletTypeEnum.TRANSFER.getName();
				break;
			// 收入
			case 4:
				label = PayWalletTypeEnum.INCOME.getName();
				break;
			default:
				break;
		}
		return label;
	}
	
	public static String stateName(Integer state)
	{
		String label = "";
		switch(state)
		{
			// 充值中
			case 1:
				label = PayWalletStateEnum.REC_INGG.getName();
				break;
			// 充值成功 
			case 2:
				label = PayWalletStateEnum.REC_SUCC.getName();
				break;
			// 充值失败
			case 3:
				label = PayWalletStateEnum.REC_FAIL.getName();
				break;
			// 支付中
			case 4:
				label = PayWalletStateEnum.PAY_INGG.getName();
				break;
			// 完成支付
			case 5:
				label = PayWalletStateEnum.PAY_SUCC.getName();
				break;
			// 支付失败
			case 6:
				label = PayWalletStateEnum.PAY_FAIL.getName();
				break;
			// 退款待入账
			case 7:
				label = PayWalletStateEnum.REF_WAIT.getName();
				break;
			// 退款入账中
			case 8:
				label = PayWalletStateEnum.REF_INNG.getName();
				break;
			// 完成退款
			case 9:
				label = PayWalletStateEnum.REF_SUCC.getName();
				break;
			// 退款失败
			case 10:
				label = PayWalletStateEnum.REF_FAIL.getName();
				break;
			// 转账待入账
			case 11:
				label = PayWalletStateEnum.TRA_WAIT.getName();
				break;
			// 转账入账中
			case 12:
				label = PayWalletStateEnum.TRA_INNG.getName();
				break;
			// 完成转账入账
			case 13:
				label = PayWalletStateEnum.TRA_SUCC.getName();
				break;
			// 转账入账失败
			case 14:
				label = PayWalletStateEnum.TRA_FAIL.getName();
				break;
			// State codes run from 1 to 15 with no gaps, so 0, 16 or any negative code falls to
			// default and gives "". As in typeName, a null state throws on unboxing.
			case 15:
				label = PayWalletStateEnum.INC_SUCC.getName();
				break;
			default:
				break;
		}
		return label;
	}
}
