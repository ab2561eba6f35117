/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that needs the
 * Alipay app or Alipay's servers, which can't be had here. It never takes money: every payment
 * ends as cancelled by the user. Only test code may switch it to answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	/** Set only by test code (setAnswerPaidForTests); main code never sets it. */
	private static volatile boolean answerPaid = false;

	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order described by orderInfo. Blocks like the real call, so it is run off the main
	 * thread. Answers the result string of a cancelled payment (6001), unless a test set it to
	 * answer paid (9000).
	 */
	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return CANCELLED;
	}

	/** For tests only: true makes every later payment answer paid, false cancelled again. */
	public static void setAnswerPaidForTests(boolean paid) {
		answerPaid = paid;
	}
}
