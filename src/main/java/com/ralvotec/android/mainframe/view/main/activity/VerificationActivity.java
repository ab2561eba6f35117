/*
 * Phone verification screen. The Tag extra picks the title: 1 for changing the phone number,
 * anything else for changing the password. The next button, phone field and send-code button each
 * get a listener that holds this activity. requestVerificationCode posts the entered number and
 * passes the reply to ResultSaveCallback. The package-private fields let those classes in this
 * package reach the views and values.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.TimeButton;

/**
 * Verify the phone number
 */
public class VerificationActivity extends Activity {

	private TextView titleText;
	TimeButton codeButton;
	EditText phoneInput;
	EditText codeInput;
	private Button nextButton;
	String phoneNumber;
	String verificationCode;
	Dialog loadingDialog;
	/**
	 * Holds 1 until onCreate reads the Tag extra, which also falls back to 1 when the extra is
	 * absent.
	 */
	int mode=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);
		Intent intent = getIntent();
		// Read before initViews, because the title chosen there depends on mode.
		mode = intent.getIntExtra("Tag", 1);
		// Views must be found before bindListeners attaches listeners to them.
		initViews();
		initDialog();
		bindListeners();	
	}

	private void initViews() {
		
		phoneInput = (EditText) findViewById(R.id.et_phonenum);
		codeInput = (EditText) findViewById(R.id.et_code);
		codeButton = (TimeButton) findViewById(R.id.btn_getcode);
		nextButton = (Button) findViewById(R.id.but_next);
		titleText = (TextView) findViewById(R.id.common_title_text);
		// set different activity label according to different mode
		if(mode==1){
			titleText.setText(R.string.modify_userphone);
		}
		else{
			titleText.setText(R.string.modify_password);
		}
	}

	/**
	 * initialize the loading dialog
	 */
	private void initDialog() {
		loadingDialog = Utils.createDialog(this);
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new ValidateMobileClickListener(this));
		phoneInput.setOnClickListener(new SaveMobileClickListener(this));
		codeButton.setOnClickListener(new SendCodeClickListener(this));
	}

	// requests a verification code for the entered phone number
	final void requestVerificationCode() {
		RequestParams params = new RequestParams();
		// The number is sent exactly as typed in the phone field.
		params.put("mobile", phoneInput.getText().toString());
		HttpHelper.post("http://api.homecare.example/general/getCode",
				params, this, null, new ResultSaveCallback(this));
	}

	public void onTitleClick(View v) {
		// Only the back id finishes the screen; any other id does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
