/*
 * Screen for changing the wallet payment password. The user enters a password, which is checked
 * locally for length, MD5-hashed and posted to the wallet password endpoint. The loading dialog is
 * shown before the post and handed, together with this activity, to HttpHelper and
 * ModifyPasswordCallback, which deal with the reply.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.common.dto.account.AccountUserDto;

/**
 * 修改支付密码第一步
 */
public class MoreSettingModifyPasswordStep1 extends Activity implements View.OnClickListener{
	private EditText passwordInput;
	private Button nextButton;
	private TextView titleText;
	Dialog loadingDialog;
	/**
	 * Current account, read from the application object when the screen is created.
	 */
	AccountUserDto accountUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting_modify_password_step1);
		titleText=(TextView)findViewById(R.id.common_title_text);
		titleText.setText(R.string.modify_password);
		nextButton=(Button)findViewById(R.id.but_next);
		nextButton.setOnClickListener(this);
		passwordInput=(EditText)findViewById(R.id.edit_pay_password);
		loadingDialog=Utils.createDialog(this);
		accountUser=((LFHApplication)getApplication()).getAccountUserDto();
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_next:
			String password=passwordInput.getText().toString();
			// Rejects empty input and anything under 6 characters; spaces count toward the length
			// because the input is not trimmed. Example: "12345" gets the toast, "123456" is
			// submitted.
			if(password.isEmpty()||password.trim()==null||password.length()<6)
			{
				Toast.makeText(this, "请输入正确的密码!", Toast.LENGTH_SHORT).show();
			}else submitPassword(password);

			break;
		}
	}
	
	private void submitPassword(String password)
	{
		loadingDialog.show();
		/*MD5加密*/
		String pass=Md5Util.md5(password);

	    // Only the MD5 hash goes into the request parameters, under the key password.
	    String url="http://api.homeservice.example/wallet/modWalletPassword";
	    RequestParams params = new RequestParams();
	    params.put("password", pass);
	    HttpHelper.post(url, params, this,loadingDialog, new ModifyPasswordCallback(this,this,loadingDialog));	
	
	}
}
