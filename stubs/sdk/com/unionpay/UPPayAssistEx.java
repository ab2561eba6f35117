/*
 * Stand-in for the UnionPay payment plugin helper (com.unionpay.UPPayAssistEx), a billing service
 * that needs UnionPay's plugin app, which can't be had here. The plugin is never installed, so no
 * payment starts and none is ever paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

	/** The plugin-not-found answer of startPay. */
	private static final int PLUGIN_NOT_FOUND = -1;

	private UPPayAssistEx() {
	}

	/** Always answers that the payment plugin is not installed; no payment screen opens. */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo,
			String mode) {
		return PLUGIN_NOT_FOUND;
	}

	/** There is no plugin to install here: answers false. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
