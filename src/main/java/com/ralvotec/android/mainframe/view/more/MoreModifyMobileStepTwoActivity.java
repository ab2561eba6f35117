/*
 * Second step of changing the bound mobile number, reusing the first step's layout under a
 * different title. onCreate wires the phone editor action, the code field click and the next
 * button to listener objects that hold this activity. requestCode posts the typed number with
 * StepTwoCodeCallback. confirmMobileChange is gated by canSubmit: it starts a
 * StepTwoCountdownThread, checks the number and then the code, and shows a confirmation dialog
 * whose proceeding choice goes to StepTwoGetCodeListener.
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

public class MoreModifyMobileStepTwoActivity extends Activity {
	boolean canSubmit = true;
	int delayMillis = 2000;
	public Dialog progressDialog;

	EditText phoneEdit, codeEdit;;
	Button nextButton;

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the first step, so the view ids bound below are the same ones used there.
		setContentView(R.layout.more_modify_mobile);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.modify_mobile2);
		nextButton = (Button) findViewById(R.id.but_next);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		progressDialog = Utils.createDialog(this);
		phoneEdit
				.setOnEditorActionListener(new StepTwoEditorListener(this));
		codeEdit.setOnClickListener(new StepTwoClickListener(this));
		nextButton
				.setOnClickListener(new StepTwoSubmitListener(this));
	}

	final void requestCode() {
		RequestParams params = new RequestParams();
		// The number is taken as typed; validation happens only in confirmMobileChange.
		params.put("mobile", phoneEdit.getText().toString());
		String url = "http://api.shopapp.example/general/getCode";
		HttpHelper.post(url, params, this, progressDialog,
				new StepTwoCodeCallback(this, this, progressDialog));
	}

	protected void confirmMobileChange() {
		if (canSubmit) {
			// Started before validation, so a rejected entry still starts the countdown.
			new StepTwoCountdownThread(this).start();
			// The number rules match the first step: non-empty, 11 characters, and accepted by
			// PhoneUtils.isMobileNumber. The empty-code check runs only after the number passes,
			// so a bad number with an empty code shows only the number toast.
			if (phoneEdit.getText().toString().equals("")
					|| phoneEdit.getText().toString().length() != 11
					|| !PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, "请正确输入手机号码...", Toast.LENGTH_SHORT).show();
			} else {
				if (codeEdit.getText().toString().equals(""))
					Toast.makeText(this, "请输入验证码...", Toast.LENGTH_SHORT).show();
				else {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// The dialog cannot be cancelled by back or an outside touch.
					// StepTwoGetCodeListener is on the negative button and StepTwoCancelListener
					// is on the positive one.
					builder.setMessage(
							"是否将绑定手机修改为该号码：" + phoneEdit.getText())
							.setCancelable(false)
							.setPositiveButton("取消",
									new StepTwoCancelListener(this))
							.setNegativeButton("好的",
									new StepTwoGetCodeListener(this));
					builder.create().show();

				}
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
