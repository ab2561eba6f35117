/*
 * Lists the shops the user follows. onCreate sets up the views, then starts a Baidu location
 * client that reports bd09ll coordinates every 5 seconds with GPS enabled, sending fixes to
 * MoreStroesLocationListener. loadFavorites shows the dialog and posts the stored latitude and
 * longitude to the favorites endpoint, and MoreStroesFavoriteCallback handles the reply. initViews
 * must run before startLocation, because startLocation shows the loadingDialog that initViews
 * creates.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.ShopListAdapter2;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.common.dto.account.UserFavoriteBoDto;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 类   名：关注的商家<br/>
 * 名   称：MoreStroesActivity.java<br/>
 */
public class MoreStroesActivity extends Activity {

	PullToRefreshListView listView;
	ShopListAdapter2 shopAdapter;

	SharedPreferences loginPrefs;

	List<UserFavoriteBoDto> favorites = new ArrayList<UserFavoriteBoDto>();
	DisplayImageOptions imageOptions;

	Dialog loadingDialog;
	
	/**
	 * Both start at 0.0 with hasLocated false, so a favorites request sent before any fix is
	 * stored carries 0.0 for both.
	 */
	Double longitude = 0.0, latitude = 0.0;
	boolean hasLocated = false;
	LocationClient locationClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morestores);

		initViews();
		startLocation();
	}
	

	private void startLocation() {
		loadingDialog.show();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MoreStroesLocationListener(MoreStroesActivity.this)); 
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		// Times out after 30000 ms, and a 5000 ms scan span asks for a fresh fix every 5 seconds
		// rather than a single one.
		option.setTimeOut(30000);
		option.setOpenGps(true);
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	final void loadFavorites() {
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		// The values are read when the call is made, so the request uses whatever coordinates were
		// stored last.
		params.put("myLatitude", latitude);
		params.put("myLongitude", longitude);
		
		HttpHelper.post("http://api.example/favorite/getall", params, this, loadingDialog, 
				new MoreStroesFavoriteCallback(MoreStroesActivity.this, MoreStroesActivity.this, loadingDialog));
	}

	/**
	 * Built during field initialization, before onCreate, so it is ready as soon as any request or
	 * location callback can run.
	 */
	Handler handler = new MoreStroesHandler(MoreStroesActivity.this);

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.attention_shop);

		listView = (PullToRefreshListView) findViewById(R.id.listView1);

		loginPrefs = getSharedPreferences("logininf", 0);
		
		loadingDialog = Utils.createDialog(this);

		// This replaces the list created in the field initializer.
		favorites = new ArrayList<UserFavoriteBoDto>();
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.def)
				.showImageOnFail(R.drawable.def)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
				.build();
		
		listView.setOnRefreshListener(new MoreStroesRefreshListener(MoreStroesActivity.this));
		listView.setOnItemClickListener(new MoreStroesItemClickListener(MoreStroesActivity.this));
	}

	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Dismissing the dialog on finish keeps it from lingering over a closing window.
		loadingDialog.dismiss();
		// Slides this screen out to the right with no animation for the screen underneath.
		this.overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}
}
