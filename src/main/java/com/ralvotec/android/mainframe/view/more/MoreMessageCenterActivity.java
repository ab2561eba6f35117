/*
 * Hosts the message center. onCreate sets the layout and the title text, then places a
 * MessageCenterFragment into the sample_content_fragment container. onTitleClick finishes the
 * screen when the back view is tapped.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvotec.android.R;

public class MoreMessageCenterActivity extends FragmentActivity {

	private Context context;
	private TextView titleText;
	private FrameLayout contentFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_center);

		context = this;

		initViews();

		// Runs only on a fresh start. After recreation the fragment manager restores the existing
		// fragment, and replacing it again would create a second instance.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			Fragment tabFragment = new MessageCenterFragment();
			ft.replace(R.id.sample_content_fragment, tabFragment);
			ft.commit();
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("信息中心");
	}

	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
