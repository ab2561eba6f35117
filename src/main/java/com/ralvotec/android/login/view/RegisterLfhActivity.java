/*
 * Registers an account by phone number and SMS code. onCreate binds each view to a listener class
 * in this package, requestCode posts the number to the code endpoint, and register posts number
 * and code to the register endpoint. Both requests show the shared loading dialog and pass it to
 * HttpHelper and their callbacks. The package-visible fields let those listeners and callbacks
 * read the inputs and reach pendingCode and the countdown button.
 */
package com.ralvotec.android.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.TimeButton;

public class RegisterLfhActivity extends Activity {
	EditText phoneInput;
	EditText codeInput;
	TimeButton getCodeButton;
	private Button registerButton;
	String pendingCode;
	private TextView registerUserView;
	Dialog loadingDialog;
	private ImageView backIcon;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registerlfhactivity);
		// Created first, so requestCode and register can show it whichever button is pressed
		// first.
		loadingDialog = Utils.createDialog(this);
		// 计时器
		getCodeButton = (TimeButton) findViewById(R.id.btn_register_getcode);
		getCodeButton.restoreState(savedInstanceState);
		getCodeButton.setNormalText("获取验证码");
		getCodeButton.setOnClickListener(new RegisterSendCodeClickListener(this));
		registerUserView = (TextView) findViewById(R.id.register_user);
		registerUserView
				.setOnClickListener(new RegisterProtocolClickListener(this));
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnClickListener(new RegisterBackClickListener(this));
		phoneInput = (EditText) findViewById(R.id.et_register_phonenum);
		codeInput = (EditText) findViewById(R.id.et_register_code);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	/**
	 * request the register vcode
	 */
	final void requestCode() {
		RequestParams params = new RequestParams();
		params.add("mobile", phoneInput.getText().toString());
		loadingDialog.show();
		HttpHelper.post(ApiConfig.apiBaseUrl + "/general/getCode", params,
				this, loadingDialog, new RegisterCodeCallback(this));
	}

	/**
	 * Sends both fields as typed with no local check; empty fields go out as empty strings.
	 */
	final void register() {
		RequestParams params = new RequestParams();
		params.add("mobile", phoneInput.getText().toString());
		params.add("code", codeInput.getText().toString());
		loadingDialog.show();
		HttpHelper.post(ApiConfig.apiBaseUrl + "/account/register", params,
				this, loadingDialog, new RegisterResultCallback(this, this,
						loadingDialog));
	}
}
