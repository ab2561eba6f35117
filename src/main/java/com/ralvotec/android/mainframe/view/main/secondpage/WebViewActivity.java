/*
 * Shows a web page inside a pull-to-refresh WebView. The URL and title come from the launching
 * Intent's targetUrl and title extras. A missing URL leaves the view empty, and a missing title
 * falls back to a fixed label. JavaScript is enabled, and links the page follows load in the same
 * WebView. A pull schedules a RefreshRunnable two seconds later, and the back view finishes the
 * activity with a push-right transition.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvotec.android.R;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.extras.PullToRefreshWebView2;
import com.ralvotec.android.widgets.MyTextView;

public class WebViewActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener<WebView> {

	private MyTextView titleView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		Intent data = getIntent();
		String targetUrl = data.getStringExtra("targetUrl");
		String title = data.getStringExtra("title");

		final PullToRefreshWebView2 mPullRefreshWebView2 = (PullToRefreshWebView2) findViewById(R.id.pull_refresh_webview2);
		mPullRefreshWebView2.setOnRefreshListener(this);

		WebView mWebView = mPullRefreshWebView2.getRefreshableView();
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new UrlLoadingWebViewClient());

		// Without a targetUrl nothing is loaded, though the title is still set.
		if (targetUrl != null) {
			mWebView.loadUrl(targetUrl);
		}

		titleView = (MyTextView) findViewById(R.id.title);

		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setText("活动");
		}
	}

	/**
	 * Only the back view has an action here; clicks from any other id are ignored.
	 */
	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// postDelayed queues the runnable on refreshView for 2000 ms, passing in both this
		// activity and the refreshing view.
		refreshView.postDelayed(new RefreshRunnable(this, refreshView), 2000);
	}

	private static class UrlLoadingWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
