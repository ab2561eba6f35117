/*
 * Account security screen. On creation it shows a loading dialog, asks the server whether a wallet
 * password is set, and hands taps on the set-password row to AccountSecureClickListener.
 * AccountSecureCallback handles the reply and gets this activity and the same loading dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.MyTextView;

public class MoreAccountSecureActivity extends Activity {

	private TextView titleText;
	private LinearLayout setPasswordLayout;
	private LFHApplication app;
	/**
	 * Fields without private are package-visible, so the callback and the click listener, which
	 * both receive this activity, can reach them.
	 */
	Dialog loadingDialog;

	MyTextView payPasswordView;
	Boolean passwordSet = false;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_fragment_account_secure);
		app = (LFHApplication) getApplication();
		initViews();
	}

	/**
	 * 初始化控件
	 * **/
	private void initViews() {
		loadingDialog = Utils.createDialog(this);
		// The dialog is shown before the request is posted, and the same dialog is also passed to
		// HttpHelper and to the callback.
		loadingDialog.show();

		titleText=(TextView)findViewById(R.id.common_title_text);
		titleText.setText(R.string.modify_password);
		setPasswordLayout = (LinearLayout) findViewById(R.id.set_pay_password);
		payPasswordView = (MyTextView) findViewById(R.id.pay_password);
		HttpHelper.post(
				"http://api.laundry-service.example/wallet/isSetWalletPassword", null,
				MoreAccountSecureActivity.this, loadingDialog,
				new AccountSecureCallback(this, MoreAccountSecureActivity.this,loadingDialog));
		setPasswordLayout.setOnClickListener(new AccountSecureClickListener(this));
	}

	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
