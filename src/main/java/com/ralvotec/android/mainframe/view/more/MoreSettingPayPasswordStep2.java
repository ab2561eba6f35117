/*
 * Second step of setting the payment password. It receives the phone number from the previous
 * screen, requests an SMS code right away and starts a countdown thread, then checks the entered
 * code before posting it for validation. verificationCode, countdownSeconds, timerRunning,
 * canSubmit and the handler are package-visible, where the callback, listener and thread classes
 * built with this activity can reach them.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;

public class MoreSettingPayPasswordStep2 extends Activity {
	EditText codeInput;
	Button nextButton;
	LinearLayout codeLayout;
	TextView timeText;
	TextView phoneText;
	TextView titleText;
	Dialog loadingDialog;
	/**
	 * Code the typed input must equal; while it is empty, verifyCode rejects every entry.
	 */
	String verificationCode = "";
	int countdownSeconds = 60;
	boolean timerRunning = false;
	boolean canSubmit = true;
	int timeoutMillis = 2000;

	Handler handler = new Step2MessageHandler(this);
	String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting_pay_password_step_2);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras, because calling getString on a null bundle throws a
		// NullPointerException; phone is read before initViews copies it into its label.
		phone = bundle.getString("phone");
		// initViews must run before requestCode, since it creates the loading dialog that
		// requestCode shows.
		initViews();
		requestCode();
		// Greys the resend label while the countdown thread started next is running.
		timeText.setTextColor(0xFF888888);
		new Step2CountdownThread(this).start();
	}
	
	/**
	 * Shows the loading dialog and posts the phone number as mobile to the code endpoint;
	 * Step2SendCodeCallback receives the reply.
	 */
	final void requestCode(){
		RequestParams param=new RequestParams();
		param.add("mobile",phone);
		loadingDialog.show();
		HttpHelper.post("http://api.homeservice.example/general/getCode", param,this,loadingDialog, new Step2SendCodeCallback(this,this,loadingDialog));
	}
	
	/**
     * 获取组件   
     */    
    private void initViews(){
    	
    	loadingDialog=Utils.createDialog(this);
    	titleText=(TextView)findViewById(R.id.common_title_text);
    	titleText.setText(R.string.set_password);
    	timeText = (TextView) findViewById(R.id.textview_time);
    	phoneText = (TextView) findViewById(R.id.textview_phone);
    	phoneText.setText(phone);
    	timeText.setOnClickListener(new Step2ResendClickListener(this));
    	
    	codeInput=(EditText)findViewById(R.id.edit_code);
    	codeInput.setOnEditorActionListener(new Step2EditorActionListener(this)); 
    	nextButton=(Button)findViewById(R.id.but_next);
    	codeLayout=(LinearLayout)findViewById(R.id.linear_zc2);
    	nextButton.setOnClickListener(new Step2ClickListener(this));

    }
	protected void verifyCode() {
		if(canSubmit){
			// The lock thread starts before the comparison, so a wrong code also starts it.
			new Step2LockThread(this).start();
			// Both conditions are needed, because a match alone would accept empty input while no
			// code is stored. Example: stored "1234" and typed "1234" posts; typed "1235", or an
			// empty stored code, shows the error toast.
			if (codeInput.getText().toString().equals(verificationCode)
					&& !verificationCode.equals("")) {
				
				RequestParams param=new RequestParams();
				param.put("mobile", phone);
				// Sends the stored code, which equals the typed one at this point.
				param.put("code", verificationCode);
				HttpHelper.post("http://api.homeservice.example/account/validateMobile", param, this, loadingDialog,new Step2VerifyCallback(this,this,loadingDialog));
			} else {
				Toast.makeText(this, "手机号或验证码错误！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
		loadingDialog.dismiss();
		overridePendingTransition(R.anim.push_null,R.anim.push_right_out);
	}
	public enum HandlerMsg{

		/* 其他错误 */
		msg_other,
		/*请求成功*/
		msg_ok,
		/*请求失败*/
		msg_failure,
		/*默认状态*/
		msg_default;

		/**
		 * 获取响应码对应提示信息
		 */
		public static HandlerMsg getMessage(int code){
			// 1 gives msg_ok, 0 msg_failure, 11 msg_other, and every other code msg_default.
			HandlerMsg msg = null;
			switch(code){
				case 1:
					msg = msg_ok;
					break;
				case 0:
					msg = msg_failure;
					break;
				case 11:
					msg = msg_other;
					break;
				default:
					msg = msg_default;
					break;
			}
			return msg;
		}
	}
	/**
	 * 标题组件点击事件处理
	 */
	public void onTitleClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
