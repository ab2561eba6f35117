/*
 * Logs a user in with a phone number and an SMS code. onCreate binds each view to a small listener
 * class, requestCode asks the server to send a code, and checkInput compares the typed code with
 * expectedCode before login posts both. Those listeners and callbacks use the package-visible
 * fields. finish clears the "islogin" preference, and onBackPressed goes to the main activity
 * rather than only closing. An activity result with code 200 fills both inputs and logs in
 * directly.
 */
package com.ralvotec.android.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.widgets.TimeButton;

public class LoginLfhActivity extends Activity {
	EditText phoneInput;
	EditText codeInput;
	private Button loginButton;
	/**
	 * While this is null, equals is false for any typed text, so checkInput cannot reach login.
	 */
	String expectedCode;
	View rootView;
	long lastClickTime;
	private Boolean isOk;
	ImageView backButton;
	SharedPreferences loginPrefs;
	/**
	 * Serves both as the request code and as the required result code in onActivityResult.
	 */
	public static final int resultOk = 200;
	private TextView loginNumView;
	TimeButton getCodeButton;
	public Dialog loadingDialog;
	String phoneNumber = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginlfhactvity);
		loadingDialog = Utils.createDialog(this);
		loginPrefs = Utils.getCommonSharedPreferences(this);
		backButton = (ImageView) findViewById(R.id.login_back);
		backButton.setOnClickListener(new BackClickListener(this));
		phoneInput = (EditText) findViewById(R.id.et_login_phonenum);
		phoneInput.setOnClickListener(new PhoneClickListener(this));
		codeInput = (EditText) findViewById(R.id.et_login_code);
		getCodeButton = (TimeButton) findViewById(R.id.btn_login_getcode);
		// Passes the saved state straight to the countdown widget; it is null on first launch.
		getCodeButton.restoreState(savedInstanceState);
		getCodeButton.setNormalText("获取验证码");
		getCodeButton.setOnClickListener(new LoginSendCodeClickListener(this));
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		loginNumView = (TextView) findViewById(R.id.tv_loginnum);
		loginNumView.setOnClickListener(new LoginRegisterClickListener(this));
	}

	/**
	 * Checks run in order (empty phone, empty code, then a match), so only the first problem is
	 * shown. The phone number is not checked beyond being non-empty.
	 */
	protected void checkInput() {
		if (phoneInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
		} else if (codeInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
		} else if (codeInput.getText().toString().equals(expectedCode)) {
			login();
		} else {
			Toast.makeText(this, "验证码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
		}
	}

	private void login() {
		RequestParams params = new RequestParams();
		params.put("mobile", phoneInput.getText().toString());
		params.put("code", codeInput.getText().toString());
		params.put("device", "android");
		// The same dialog is shown here and passed to both HttpHelper and the callback.
		loadingDialog.show();
		HttpHelper.post(ApiConfig.apiBaseUrl + "/account/login", params, this,
				loadingDialog, new LoginResponseCallback(this, this,
						loadingDialog));
	}

	final void requestCode() {
		RequestParams params = new RequestParams();
		params.put("mobile", phoneInput.getText().toString());
		// Unlike login, the code request shows no loading dialog and passes null for it.
		HttpHelper.post(ApiConfig.apiBaseUrl + "/general/getCode", params,
				this, null, new LoginPhoneCallback(this));
	}

	@Override
	public void finish() {
		super.finish();
		// loadingDialog is assigned before loginPrefs in onCreate, so it is set whenever this
		// guard passes. commit writes the flag synchronously.
		if (loginPrefs != null) {
			loginPrefs.edit().putBoolean("islogin", false).commit();
			loadingDialog.dismiss();

		}
	}

	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity in the task and closes activities above it.
		// The super call then finishes this activity through the overridden finish, which clears
		// the login flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", 0);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal 200. data and its extras "phonenum" and "code" are then read
		// without null checks, and login runs without the checkInput comparison.
		if (requestCode == resultOk && resultCode == resultOk) {
			Bundle bundle = data.getExtras();
			phoneInput.setText(bundle.getString("phonenum"));
			codeInput.setText(bundle.getString("code"));
			login();
		}
	}
}
