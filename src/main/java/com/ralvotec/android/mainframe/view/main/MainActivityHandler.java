package com.ralvotec.android.mainframe.view.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 0 clears MainActivity.exitPending, ending the double-back window. Any other code is
		// only logged under the "jpush" tag.
		switch (msg.what) {
		case 0:
			activity.exitPending = false;
			break;
		default:
			Log.i("jpush", "Unhandled msg - " + msg.what);
		}
	}

}
