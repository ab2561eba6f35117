/*
 * First step of setting the payment password: the user enters a phone number, and after a local
 * check a confirmation dialog names the number the SMS code will go to. Button and keyboard
 * actions come in through Step1ClickListener and Step1EditorActionListener. sendEnabled,
 * timeoutMillis and the handler are package-visible, where the helper classes built with this
 * activity, Step1LockThread among them, can reach them.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;

/**
 * 设置/修改支付密码第一步
 */
public class MoreSettingPayPasswordStep1 extends Activity {
	EditText phoneInput;
	Button nextButton;
	public Dialog loadingDialog;
	private TextView titleText;
	/**
	 * Gate checked by requestSmsCode; while it is false, a request does nothing.
	 */
	boolean sendEnabled = true;
	int timeoutMillis = 2000;

	Handler handler = new Step1MessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting_pay_password);
		initViews();				
	}
    private void initViews(){
    	titleText=(TextView)findViewById(R.id.common_title_text);
    	titleText.setText(R.string.modify_password);
    	
    	phoneInput=(EditText)findViewById(R.id.edit_phone);
    	phoneInput.setOnEditorActionListener(new Step1EditorActionListener(this));
    	nextButton=(Button)findViewById(R.id.but_next);
    	loadingDialog=Utils.createDialog(this);
    	nextButton.setOnClickListener(new Step1ClickListener(this));    	
    }
	protected void requestSmsCode() {
		if(sendEnabled){
			// The lock thread starts before the phone check, so an invalid number also starts it.
			new Step1LockThread(this).start();
			// The number must be exactly 11 characters; its characters are not checked to be
			// digits. Example: 10 characters gives the toast, 11 opens the dialog.
			if (phoneInput.getText().toString().equals("") || phoneInput.getText().toString().length()!=11) {
				Toast.makeText(this, "请正确输入手机号码...", Toast.LENGTH_SHORT).show();
			} else {
				//获取验证码，弹出对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("将手机验证码短信发送到手机："+ phoneInput.getText())
						.setCancelable(false).setPositiveButton("取消",new Step1CancelListener(this)).setNegativeButton("好的",new Step1ResendDialogListener(this));
				builder.create().show();
			}
			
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
	public static enum HandlerMsg{
	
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
	    	// Maps a response code: 1 gives msg_ok, 0 msg_failure, 11 msg_other, and any other
	    	// value msg_default, so the result is never null.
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
	
	@Override
	public void finish() {
		super.finish();
		// Dismissing here keeps the loading dialog from outliving the activity.
		loadingDialog.dismiss();
		overridePendingTransition(R.anim.push_null,R.anim.push_right_out);
	}
	

}
