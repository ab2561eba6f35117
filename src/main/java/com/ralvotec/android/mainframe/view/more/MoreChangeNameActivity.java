/*
 * Nickname change screen. The save button validates the text and posts it to the server, and
 * ChangeNameCallback handles the reply, receiving this activity and the loading dialog.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.EditTextWatcher;

public class MoreChangeNameActivity extends Activity implements View.OnClickListener {

	EditText nameEdit;

	private TextView titleText;
	private TextView saveButton;

	public Dialog loadingDialog;

	private long startTime;

	private boolean enabled=true;
	private int timeoutMs = 2000;

	int selectedIndex = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morechangename);
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.modify_nickname);
		saveButton = (TextView) findViewById(R.id.common_title_right_button);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.name);
		nameEdit.addTextChangedListener(new EditTextWatcher(nameEdit));
		loadingDialog = Utils.createDialog(this);
	}

	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}
	}

	@Override
	public void finish() {
		// Here the dialog is dismissed after super.finish, and the exit animation call still
		// follows finish.
		super.finish();
		loadingDialog.dismiss();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.common_title_right_button:
			// The save only proceeds when Utils.isFastClick() returns false; otherwise the tap is
			// ignored.
			if (!Utils.isFastClick()) {
				// Rejects an empty name and any name that contains a space anywhere; for example,
				// 'ab c' is refused while 'abc' is sent.
				if (nameEdit.getText().toString().length() == 0
						|| nameEdit.getText().toString().indexOf(" ") != -1) {
					Toast.makeText(this, "请正确输入姓名！", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before posting, and the same dialog is handed to both
					// HttpHelper and the callback.
					loadingDialog.show();
					RequestParams p = new RequestParams();
					p.put("nickName", nameEdit.getText().toString());
					HttpHelper.post(
							"http://api.laundry-service.example/account/modNickName", p,
							MoreChangeNameActivity.this, loadingDialog,
							new ChangeNameCallback(this,
									MoreChangeNameActivity.this, loadingDialog));
				}

			}
			break;
		}
	}

}
