/*
 * Cancels the dialog whose button was pressed, whichever button it was, and does nothing else.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.DialogInterface;

class Step1CancelListener implements DialogInterface.OnClickListener {

	final MoreSettingPayPasswordStep1 owner;
	
	Step1CancelListener(MoreSettingPayPasswordStep1 owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
