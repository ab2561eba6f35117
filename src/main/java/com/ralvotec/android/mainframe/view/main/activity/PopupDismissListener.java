/*
 * Dismissing the popup window this listener is set on also dismisses the activity's time popup
 * window.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ActivitySettleAcountsActivity activity;

	PopupDismissListener(ActivitySettleAcountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.timePopupWindow.dismiss();
	}

}
