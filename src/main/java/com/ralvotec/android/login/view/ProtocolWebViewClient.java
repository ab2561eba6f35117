/*
 * Keeps every link clicked in the protocol page inside the same WebView by loading the URL itself
 * and reporting the navigation as handled.
 */
package com.ralvotec.android.login.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
	final UserProtocolActivity activity;
	ProtocolWebViewClient(UserProtocolActivity activity) {this.activity = activity;}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url); // 使用当前WebView处理跳转
		return true;// true表示此事件在此处被处理，不需要再广播
	}
}
