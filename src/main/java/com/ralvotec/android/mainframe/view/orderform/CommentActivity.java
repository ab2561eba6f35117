/*
 * Shows the merchant rating screen. initViews creates the loading dialog, binds the comment box
 * and the accord, attitude and speed rating bars, and gives the submit button a
 * SubmitCommentClickListener holding this activity. The fields are package-visible, so classes in
 * this package can reach them. onCreate then reads shopId and orderId from the intent, which
 * CommentClickListener fills.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;

/**
 * 商家评价页面
 */
public class CommentActivity extends Activity {
	private TextView titleView;
	EditText commentEditText;
	RatingBar speedRatingBar;
	RatingBar attitudeRatingBar;
	RatingBar accordRatingBar;
	private Button submitButton;
	String shopId;
	String orderId;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		initViews();

		// Read after initViews; each stays null if the intent carries no string extra under its
		// key.
		shopId = getIntent().getStringExtra("shopId");
		orderId = getIntent().getStringExtra("orderId");
	}

	private void initViews() {
		loadingDialog = Utils.createDialog(this);

		commentEditText = (EditText) findViewById(R.id.comment_text);

		titleView = (TextView) findViewById(R.id.common_title_text);
		titleView.setText(R.string.service_evaluate);
		accordRatingBar = (RatingBar) findViewById(R.id.accord_grade);
		attitudeRatingBar = (RatingBar) findViewById(R.id.attitude_grade);
		speedRatingBar = (RatingBar) findViewById(R.id.speed_grade);
		submitButton = (Button) findViewById(R.id.comment_submit);
		submitButton.setOnClickListener(new SubmitCommentClickListener(this));
	}

	/**
	 * 返回按钮
	 */
	public void onTitleClick(View v) {
		// Only a click on the back view finishes the activity; clicks from any other view are
		// ignored.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
