/*
 * Second phone verification screen, built like VerificationActivity but with its own layout and
 * its own listener classes. The Tag extra picks the title: 1 for changing the phone number,
 * anything else for changing the password. requestVerificationCode posts the entered number, and
 * VerificationTwoCodeCallback writes the returned message into verificationCode and the code
 * field. The package-private fields are the ones reached from those classes.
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
 * 验证手机号
 */
public class VerificationTwoActivity extends Activity {

	// 标题文本
	private TextView titleText;
	TimeButton codeButton;
	EditText phoneInput;
	EditText codeInput;
	private Button nextButton;
	String phoneNumber;
	String verificationCode;
	Dialog loadingDialog;
	/**
	 * Private here and set only from the Tag extra, defaulting to 1 when the extra is absent.
	 */
	private int mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_two);
		Intent intent = getIntent();
		// Must be read before initViews, which picks the title from it.
		mode = intent.getIntExtra("Tag", 1);
		// The views are looked up before bindListeners, which sets listeners on them.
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
		// 根据不同模式设置标题
		if(mode==1){//修改手机号
			titleText.setText(R.string.modify_userphone);
		}
		else{//修改密码
			titleText.setText(R.string.modify_password);
		}
	}

	/**
	 * 初始化loading圈
	 */
	private void initDialog() {
		loadingDialog = Utils.createDialog(this);
	}

	/**
	 *	按钮的点击事件
	 */
	private void bindListeners() {
		nextButton.setOnClickListener(new ModifyMobileClickListener(this));
		phoneInput.setOnClickListener(new SaveCodeClickListener(this));
		codeButton.setOnClickListener(new ModifySendCodeClickListener(this));
	}

	// 为输入的手机号请求验证码
	final void requestVerificationCode() {
		RequestParams params = new RequestParams();
		// The phone field's text is sent unchanged.
		params.put("mobile", phoneInput.getText().toString());
		HttpHelper.post("http://api.homecare.example/general/getCode",
				params, this, null, new VerificationTwoCodeCallback(this));
	}

	public void onTitleClick(View v) {
		// Only the back id finishes the screen; other ids fall through and do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
