package com.ralvotec.android.pulltorefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.ralvotec.android.pulltorefresh.PullToRefreshBase;

/**
 * A WebView inside PullToRefreshBase. It is ready for a pull down when the page is scrolled to
 * its top, and for a pull up when it is scrolled to the bottom of its content.
 */
public class PullToRefreshWebView2 extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView2(Context context) {
		super(context);
	}

	public PullToRefreshWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
		webView.setId(View.NO_ID);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		WebView webView = getRefreshableView();
		float contentHeight = webView.getContentHeight() * getResources().getDisplayMetrics().density;
		return webView.getScrollY() >= (int) Math.floor(contentHeight) - webView.getHeight();
	}
}
