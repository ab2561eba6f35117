/*
 * Shows the user's love-bean balance and its log. initViews binds the header, the balance and
 * sign-in texts and a pull-to-refresh list, and attaches sign-in and refresh listeners that hold
 * this activity. Each onResume calls loadRecords, which shows the progress dialog and posts a
 * request for page 1 with 20 rows; LoveBeanCallback receives the reply. Results from
 * onActivityResult replace loggingData and send message 1 to the handler. The right title button
 * opens the rules page in WebViewActivity.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.LoveBeansLogAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.secondpage.WebViewActivity;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.LoggingDataDto;

import org.json.JSONArray;

public class MoreLoveBeanActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView titleText, rightTitleButton;
	TextView lovebeanNumText, lovebeanPriceText, signTodayText,
			signTomorrowText;
	private JSONArray records;
	PullToRefreshListView refreshListView;
	Dialog progressDialog;
	LoveBeansLogAdapter adapter;
	RelativeLayout emptyLayout, contentLayout;
	LoggingDataDto loggingData;
	String label;
	Handler handler = new LoveBeanHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morelovebean);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the log every time the screen comes
		// back to the foreground, including after a child activity closes.
		loadRecords();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns a non-null object to keep across a configuration change; the empty string
		// carries no data.
		return "";
	}

	private void initViews() {
		// Created first because loadRecords, called from onResume after onCreate, shows it.
		progressDialog = Utils.createDialog(this);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.my_lovebean);
		rightTitleButton = (TextView) findViewById(R.id.common_title_right_button);
		rightTitleButton.setText(R.string.lovebean_regulation);
		rightTitleButton.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		contentLayout = (RelativeLayout) findViewById(R.id.lovebean_content);
		lovebeanNumText = (TextView) findViewById(R.id.lovebean_num);
		lovebeanPriceText = (TextView) findViewById(R.id.lovebean_price);
		refreshListView = (PullToRefreshListView) findViewById(R.id.detail_listview);
		signTomorrowText = (TextView) findViewById(R.id.sign_tomorrow);
		signTodayText = (TextView) findViewById(R.id.sign_today);
		signTodayText.setOnClickListener(new LoveBeanSignClickListener(this));
		// Starts as an empty instance rather than null, so it can be read before any activity
		// result arrives.
		loggingData = new LoggingDataDto();
		refreshListView.setOnRefreshListener(new LoveBeanRefreshListener(this));
	}

	/**
	 * Each call requests only the first page of 20 entries. It is final and package-private so
	 * helper classes in this package can trigger it.
	 */
	final void loadRecords() {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("page", 1);
		params.put("rows", 20);
		String url = "http://api.shopapp.example/loveBeansLogging/showUserLovebeansLogging";
		HttpHelper.post(url, params, this, progressDialog,
				new LoveBeanCallback(this, this, progressDialog));
	}

	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, whatever the request code. loggingData is set before
		// the message is queued, so the handler runs with the new data already in place.
		if (resultCode == RESULT_OK) {
			Message msg = new Message();
			msg.what = 1;
			loggingData = (LoggingDataDto) data
					.getSerializableExtra("data");
			handler.sendMessage(msg);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_button:
			Intent intent = new Intent();
			intent.setClass(MoreLoveBeanActivity.this, WebViewActivity.class);
			intent.putExtra("targetUrl",
					"http://www.shopapp.example/lovebean/index.html");
			intent.putExtra("title", "爱豆使用规则");
			startActivity(intent);
			// Applied right after startActivity so the left-in and left-out pair replaces the
			// default open animation.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

}
