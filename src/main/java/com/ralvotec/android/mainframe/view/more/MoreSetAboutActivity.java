/*
 * Shows the static 关于我们 page: onCreate sets the layout and the shared title bar's text, and the
 * back control finishes the activity with a slide-out animation.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.R;

/**
 * 关于我们: a plain page opened from the settings screen's linearlayout3 row.
 */
public class MoreSetAboutActivity extends Activity {

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moresetabout);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("关于我们");
	}

	/**
	 * Public and taking a View, as an onClick handler must; only the back id acts, and any other
	 * id that reaches it does nothing.
	 */
	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Overriding finish puts the animation on every way out of the page, including the system back
	 * key, whose default action calls finish.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}
}
