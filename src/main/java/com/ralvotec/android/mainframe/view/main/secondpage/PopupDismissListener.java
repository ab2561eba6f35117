/*
 * When the visit-time popup reports that it was dismissed, this listener calls dismiss on the
 * settle-accounts activity's visitTimePopup.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.widget.PopupWindow;

/**
 * 到店时间PopupWindow取消监听*
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ShoppingCartSettleAcountsActivityStage_3 activity;

	PopupDismissListener(ShoppingCartSettleAcountsActivityStage_3 activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.visitTimePopup.dismiss();
	}
}
