/*
 * Runs a shop search by name: the typed keyword, the stored coordinates, a distance, a sort code
 * and a page number are posted to the shop service, and SearchShopCallback receives the reply. The
 * layout is wired first (findViews, then setupPullToRefresh, then setupAdapter), and location
 * starts last. A button click starts a new search at page 1, and pull gestures go to
 * RefreshListener. The shops list is created once and kept across adapter rebuilds, while addShops
 * appends further pages into the adapter's own list.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.ShopListAdapter;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends Activity {

	/**
	 * 弹出搜索布局
	 */
	private RelativeLayout searchLayout;

	/**
	 * 弹出搜索中布局上的加载标志动画
	 */
	private ImageView loadingImage;

	/**
	 * 搜索框
	 */
	private EditText shopNameInput;
	/**
	 * Rows per request; every searchShops call sends it as pageSize.
	 */
	private final int pageSize = 5;
	/**
	 * Page last requested: a new search (action 1) sets it to 1, and each load-more (action 2)
	 * raises it by one before sending, so three load-mores after a search send pages 2, 3 and 4.
	 */
	int currentPage;
	int pageCount;
	PullToRefreshListView shopListView;
	List<SampleShopInfoDTO> shops;
	private ShopListAdapter adapter;
	private DisplayImageOptions imageOptions;
	private View emptyView;
	/**
	 * Sent as lng and lat with every search; this class never assigns them, and fixes go to the
	 * registered ShopSearchLocationListener.
	 */
	double longitude;
	double latitude;
	LocationClient locationClient;
	boolean locationStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop_activity);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def)
				.showImageForEmptyUri(R.drawable.def)
				.showImageOnFail(R.drawable.def).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		findViews();
		setupPullToRefresh();
		setupAdapter();
		// Order matters: setupAdapter uses searchLayout and shopListView from findViews and
		// emptyView from setupPullToRefresh.
		startLocation();
	}

	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new ShopSearchLocationListener(
				this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setTimeOut(30000);
		option.setOpenGps(true);
		// With a scan span set, the client keeps reporting repeatedly until onStop stops it; no
		// address is requested.
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// locationClient is always created in onCreate, so only its running state needs checking
		// here.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	private void findViews() {
		searchLayout = (RelativeLayout) findViewById(R.id.search_dialog);
		loadingImage = (ImageView) findViewById(R.id.loading_dialog_c);
		shopNameInput = (EditText) findViewById(R.id.shop_search_shop_name);
		shopListView = (PullToRefreshListView) findViewById(R.id.search_shop_shop_info);
	}

	private void setupPullToRefresh() {
		emptyView = findViewById(R.id.shop_empty);
		shopListView.setEmptyView(emptyView);
		shopListView.setMode(PullToRefreshBase.Mode.BOTH);
		shopListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		shopListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"加载中...");
		shopListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载...");
		shopListView.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * 启动加载标志动画
	 */
	final void startLoadingAnimation() {
		Animation aniLoading = AnimationUtils.loadAnimation(this,
				R.anim.loading_dialog);
		loadingImage.startAnimation(aniLoading);
	}

	/**
	 * 获取用户输入的店铺名搜索条件
	 * 
	 * @return 店铺名，输入为空时返回null
	 */
	private String getSearchKeyword() {
		String keyword = shopNameInput.getText().toString();
		// Whitespace-only input counts as empty, but a valid keyword is returned untrimmed, so "
		// tea " is sent with its spaces.
		if (TextUtils.isEmpty(keyword.trim())) {
			Toast.makeText(this, "请输入店铺名称!", Toast.LENGTH_SHORT).show();
			keyword = null;
		}
		return keyword;
	}

	/**
	 * 初次加载列表，设置适配器到列表视图
	 */
	final void setupAdapter() {
		// Puts back the normal empty view and hides the search overlay that onClick showed; a new
		// adapter is built on each call, but the existing shops list is reused.
		shopListView.setEmptyView(emptyView);
		searchLayout.setVisibility(View.GONE);
		if (shops == null) {
			shops = new ArrayList<SampleShopInfoDTO>();
		}
		adapter = new ShopListAdapter(this, shops, imageOptions, 0.0, 0.0, "null");
		shopListView.setAdapter(adapter);
	}

	/**
	 * 下拉加载更多
	 * 
	 * @param shops
	 */
	final void addShops(List<SampleShopInfoDTO> shops) {
		if (adapter == null) {
			setupAdapter();
		} else {
			// The passed page goes into the adapter's list; when no adapter exists yet, the passed
			// list is not used and setupAdapter only wires the stored shops.
			adapter.getShops().addAll(shops);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询指定名称的店铺
	 * 
	 * @param distance
	 * @param sort
	 * @param action
	 */
	final void searchShops(int distance, int sort,int action) {
		RequestParams params = new RequestParams();
		String shopName=getSearchKeyword();
		// Empty input ends here after the toast, so currentPage stays unchanged; the pull and the
		// search overlay are ended and the list is shown again.
		if(shopName==null){
			setupAdapter();
			shopListView.onRefreshComplete();
			return;
		}
		params.put("name", shopName);
		params.put("lng", longitude);
		params.put("lat", latitude);
		params.put("nearbyDistance", distance);
		
		// Action 1 restarts paging and action 2 advances it; any other action sends no currentPage
		// at all.
		switch(action){
		case 1:
			currentPage=1;
			params.put("currentPage", currentPage);
			break;
		case 2:
			params.put("currentPage", ++currentPage);
			break;
		}
		
		params.put("pageSize", pageSize);
		params.put("sort", sort);
		HttpHelper.post("http://api.shop-service.example/merchant/searchShopsByName",
				params, this, null, new SearchShopCallback(this, this, null,
						action));
	}

	/**
	 * 页面按钮的点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_shop_button:
			shopListView.setEmptyView(searchLayout);
			// The search overlay becomes the list's empty view and ReloadShopsTask is queued on
			// the loading image, so it runs after this click returns; the search itself uses
			// distance 30000, sort 1 and action 1.
			loadingImage.post(new ReloadShopsTask(this));
			searchShops(30000, 1,1);
			break;
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
