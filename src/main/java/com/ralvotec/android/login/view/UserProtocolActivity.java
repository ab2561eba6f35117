/*
 * Loads the user agreement page into a WebView and installs ProtocolWebViewClient to handle its
 * loading. The client is set after loadUrl has already been called.
 */
package com.ralvotec.android.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralvotec.android.R;

public class UserProtocolActivity extends Activity {
	private WebView protocolView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userprotocol_activity);
		protocolView = (WebView) findViewById(R.id.webView);
		protocolView.loadUrl("http://www.sample-app.example/user_agree.html");
		protocolView.setWebViewClient(new ProtocolWebViewClient(this));
	}
}
