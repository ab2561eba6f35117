/*
 * Final step of setting the payment password. It receives the code and phone from the previous
 * step and checks the two password fields locally. It then MD5-hashes the first field and posts it
 * to the wallet password endpoint, where Step3SetPasswordCallback handles the reply. canSubmit,
 * timeoutMillis and the handler are package-visible for the listener, thread and callback classes
 * built with this activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.android.widgets.EditTextWatcher;

public class MoreSettingPayPasswordStep3 extends Activity {
	EditText password1Input;
	EditText password2Input;
	Button completeButton;
	String verificationCode;
	String phone;
	Dialog loadingDialog;
	private TextView titleText;
	boolean canSubmit = true;
	int timeoutMillis = 2000;
	Handler handler = new Step3MessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting_pay_password_step_3);
		Intent intent=this.getIntent();
		Bundle bundle=intent.getExtras();
		// Both extras are read without checks, so the intent must carry a bundle; a missing key
		// just leaves its field null.
		verificationCode=bundle.getString("code");
		phone=bundle.getString("phone");
		initViews();						
	}
	
    private void initViews(){
    	loadingDialog=Utils.createDialog(this);
    	titleText=(TextView)findViewById(R.id.common_title_text);
    	titleText.setText(R.string.set_password);
    	password1Input=(EditText)findViewById(R.id.edit_password_1);
    	password2Input=(EditText)findViewById(R.id.edit_password_2);
    	// Only the first password field gets the EditTextWatcher.
    	password1Input.addTextChangedListener(new EditTextWatcher(
				password1Input));
    	completeButton=(Button)findViewById(R.id.but_complete);
    	completeButton.setOnClickListener(new Step3ClickListener(this));
    }
    
    /**
     * Checks stop at the first failure, in this order: first field empty, first under 6
     * characters, second empty, second under 6, then mismatch. Example: "123456" and "123457" pass
     * every length check and end on the mismatch toast.
     */
    final void validateInput(){
		if(canSubmit){
			// The lock thread starts before any check, so rejected input also starts it.
			new Step3LockThread(this).start();
			if (password1Input.getText().toString().equals("")) {
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			} else if (password1Input.getText().toString().length() < 6) {
				Toast.makeText(this, "密码不能小于6位，请重新输入！",Toast.LENGTH_SHORT).show();
			} else if (password2Input.getText().toString().equals("")) {
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			} else if (password2Input.getText().toString().length() < 6) {
				Toast.makeText(this, "密码不能小于6位，请重新输入！",Toast.LENGTH_SHORT).show();
			} else {
				if (!(password1Input.getText().toString()
						.equals(password2Input.getText().toString()))) {
					Toast.makeText(this, "两次密码输入不一致!",Toast.LENGTH_SHORT).show();
				} else {
					submitPassword();
				}
			}
		}
    }
    private void submitPassword()
    {
		loadingDialog.show();
		RequestParams params=new RequestParams();
		// Only the hash of the first field is sent; after validateInput the second field holds the
		// same text.
		params.put("password",Md5Util.md5(password1Input.getText().toString()));
		HttpHelper.post("http://api.homeservice.example/wallet/modWalletPassword", params, this, loadingDialog,new Step3SetPasswordCallback(this,this,loadingDialog));
    }

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_null,R.anim.push_right_out);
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
	    	// 1 gives msg_ok, 0 msg_failure, 11 msg_other, and every other code msg_default, so
	    	// the result is never null.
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
}
