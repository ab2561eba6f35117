/*
 * Shows the agreement layout and closes when the back view is clicked.
 */
package com.ralvotec.android.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralvotec.android.R;

public class AgreeMentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	}

	@Override
	public void finish() {
		// Setting the transition inside finish gives every close, including onTitleClick, the same
		// exit animation.
		super.finish();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}

	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
