/*
 * First step of changing the bound mobile number. onCreate binds the phone field, the code field
 * and the next button to listener objects that hold this activity. requestCode posts the typed
 * number to the code endpoint with ModifyMobileCodeCallback. confirmMobile is gated by canSubmit:
 * it starts a CodeCountdownThread, validates the number, and asks for confirmation in an
 * AlertDialog whose proceeding choice goes to ValidateMobileConfirmListener.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.PhoneUtils;
import com.ralvotec.android.mainframe.util.Utils;

public class MoreModifyMobileActivity extends Activity {
	EditText phoneEdit, codeEdit;
	Button nextButton;
	String mobileNumber;
	boolean canSubmit = true;
	int delayMillis = 2000;
	public Dialog progressDialog;

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_modify_mobile);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.modify_mobile);
		nextButton = (Button) findViewById(R.id.but_next);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		progressDialog = Utils.createDialog(this);
		// The phone editor action, the code field click and the next button each get a listener
		// built with this activity, so these can call back into its package-visible methods.
		phoneEdit.setOnEditorActionListener(new ModifyMobileEditorListener(this));
		codeEdit.setOnClickListener(new ModifyMobileClickListener(this));
		nextButton.setOnClickListener(new ModifyMobileSubmitListener(this));
	}

	final void requestCode() {
		RequestParams params = new RequestParams();
		// The number is sent exactly as typed, with no validation here. This method does not show
		// progressDialog itself; it only passes the dialog on to HttpHelper.
		params.put("mobile", phoneEdit.getText().toString());
		String url = "http://api.shopapp.example/general/getCode";
		HttpHelper.post(url, params, this, progressDialog,
				new ModifyMobileCodeCallback(this, this, progressDialog));
	}

	protected void confirmMobile() {
		if (canSubmit) {
			// Started before the number is checked, so it also runs on invalid input.
			new CodeCountdownThread(this).start();
			// A valid number is non-empty, exactly 11 characters long and accepted by
			// PhoneUtils.isMobileNumber. For example, a 10-digit entry fails the length test and
			// shows the toast.
			if (phoneEdit.getText().toString().equals("")
					|| phoneEdit.getText().toString().length() != 11
					|| !PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, "请正确输入手机号码...", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog cannot be dismissed with back or an outside touch, so one of the two
				// buttons must be chosen. ValidateMobileConfirmListener is on the negative button
				// and DialogCancelListener is on the positive one.
				builder.setMessage("是否验证该手机：" + phoneEdit.getText())
						.setCancelable(false).setPositiveButton("取消",
								new DialogCancelListener(this)).setNegativeButton("好的",
								new ValidateMobileConfirmListener(this));
				builder.create().show();
			}
		}
	}

	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
