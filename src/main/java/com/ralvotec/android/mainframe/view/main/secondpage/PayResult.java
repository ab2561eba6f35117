package com.ralvotec.android.mainframe.view.main.secondpage;

import android.text.TextUtils;

/**
 * 支付宝支付结果. Splits the string PayTask.pay answers, e.g.
 * "resultStatus={9000};memo={};result={...}", into its parts; a part that is missing stays null.
 */
public class PayResult {
	/** 9000 paid, 8000 being confirmed, anything else failed or cancelled */
	public String resultStatus;
	public String memo;
	public String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Only a ';' that starts the next known part separates, so the values may hold ';'.
		for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
			int open = part.indexOf("={");
			int close = part.lastIndexOf("}");
			if (open < 0 || close < open + 2) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, close);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}
}
