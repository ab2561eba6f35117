/*
 * Shows an activity page in a pull-to-refresh web view. onCreate reads the URL, title, type and
 * activity id from the intent. The web view, title and entry bar are set up only when type is
 * present and the id is not -1. Pulling down ends the refresh after two seconds without reloading.
 * Each finished page shows or hides the entry bar by type, and onClick handles back, sharing and
 * opening the activity's shop list.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.extras.PullToRefreshWebView2;

public class WebViewActivityActivity  extends Activity implements PullToRefreshBase.OnRefreshListener<WebView>{
	private String targetUrl;
	private TextView common_title_text;
	
	private LinearLayout shop_details_info_cart;
	private String type;
	private int activityid;
	private String  baseProductId;
	private String producturl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity_activity);
		Intent intent = getIntent();
		targetUrl=intent.getStringExtra("targetUrl");
		// A missing extra leaves targetUrl null; otherwise the suffix is appended, joined with "?"
		// or "&" depending on whether the URL already has a query.
		if (targetUrl != null)
			targetUrl=targetUrl+(targetUrl.contains("?")?"&":"?")+"hideDownload=1&&showApple=0";
		String title =intent.getStringExtra("title");
		type=intent.getStringExtra("type");
		// -1 is the fallback when the extra is missing, and it marks the intent as having no
		// activity.
		activityid = intent.getIntExtra("activityid", -1);
		
		// Without both extras none of the views below are looked up, so common_title_text and
		// shop_details_info_cart stay null.
		if(type!=null&&activityid!=-1){
			baseProductId = intent.getStringExtra("baseProductId");
			producturl=intent.getStringExtra("producturl");
			
			
			// Set a listener to be invoked when the page should be refreshed.
			PullToRefreshWebView2 pullRefreshWebView = (PullToRefreshWebView2) findViewById(R.id.pull_refresh_webview2);
			pullRefreshWebView.setOnRefreshListener(this);
			WebView webview = pullRefreshWebView.getRefreshableView();
			WebSettings settings = webview.getSettings();
			settings.setJavaScriptEnabled(true);
			// Its onPageFinished reads type, which the enclosing check has already found non-null.
			webview.setWebViewClient(new PageWebViewClient());
			if (targetUrl != null)
				webview.loadUrl(targetUrl);
			common_title_text=(TextView)findViewById(R.id.common_title_text);
			if (title != null)
				common_title_text.setText(title);
			else
				common_title_text.setText("活动");
			initViews();
		}
	}

	private void initViews() {
		shop_details_info_cart=(LinearLayout)findViewById(R.id.shop_details_info_cart);
		// The entry bar stays hidden until a page finishes loading; PageWebViewClient then shows
		// or hides it by type.
		shop_details_info_cart.setVisibility(View.GONE);
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.activity_share:
			// The share title is the target URL, a hyphen and a fixed suffix; the product URL is
			// passed along as well.
			Utils.getWXShareController(targetUrl+"-"+"晴屋活动分享！", targetUrl, "晴屋", "2", this,producturl)
					.openShare(this, false);
			break;
		case R.id.shop_details_info_cart:	
			// Opens the shop list with the same baseProductId, activityid and producturl read in
			// onCreate.
			Intent intent = new Intent(this, ShopActivityListActivity.class);
			intent.putExtra("baseProductId", baseProductId);
			intent.putExtra("activityid", activityid);
			intent.putExtra("producturl", producturl);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition matches the one the back button uses in onClick.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Nothing is reloaded; the refresh indicator simply closes two seconds later.
		refreshView.postDelayed(new RefreshRunnable(this, refreshView), 2000);
	}

	/**
	 * 添加WebView调用，必须是在WebViewClient中的shouldOverrideUrlLoading方法中调用loadUrl(url)就不会跳出应用。
	 * 
	 **/
	private class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A type of "0" hides the entry bar, and any other value shows it.
			if(type.equals("0")){//不显示进入按钮
				shop_details_info_cart.setVisibility(View.GONE);
			}else{
				shop_details_info_cart.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true marks the navigation as handled, so the explicit loadUrl above is
			// what opens the link.
			view.loadUrl(url);
			return true;
		}
	}
}
