/*
 * Lists nearby shops of one merchant type and pages through them with pull-to-refresh. onStart
 * starts a location client behind a loading dialog, and loadShops posts the first page with
 * ShopListLoadCallback. loadNextPage advances loadedCount by five and picks
 * ShopListRefreshCallback, ShopListAppendCallback or an end-of-list toast by comparing loadedCount
 * with totalCount. The adapter is rebuilt or refreshed through setupAdapter, refreshAdapter and
 * refreshAndComplete, which share the rule that loadedCount restarts at 5. Three filter bars open
 * a popup list whose rows come from the FilterOption lists built in onCreate. The popup list is
 * filled by showOptionList.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.ConditionListAdapter;
import com.ralvotec.android.mainframe.adapter.ShopListAdapter;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoListActivity extends Activity {

	/**
	 * 排序参数1
	 */
	protected static final int SORT_DISTANCE = 1;
	/**
	 * 排序参数2
	 */
	protected static final int SORT_CREDIT = 2;
	/**
	 * 排序参数3
	 */
	protected static final int SORT_RESOURCE = 3;

	// 筛选条件布局
	LinearLayout distanceLayout;
	LinearLayout categoryLayout;
	LinearLayout sortLayout;
	LinearLayout popLayout;

	private LinearLayout popupContainer;
	private PopupWindow popupWindow;
	private ListView popupListView;

	TextView distanceText;
	TextView categoryText;
	TextView sortText;

	private View titleLine;
	// 地图按钮
	private ImageView mapButton;

	private int defaultSort = SORT_RESOURCE;

	DisplayImageOptions imageOptions;

	Dialog loadingDialog;

	private ShopListAdapter adapter;

	ListView popListView;
	// 商铺列表对象
	PullToRefreshListView shopListView;
	View emptyView;

	private ConditionListAdapter optionAdapter;

	// 用户选择条件索引
	int selectedIndex = -1;

	// 分类选项
	List<FilterOption> categoryOptions;
	List<FilterOption> distanceOptions;
	List<FilterOption> sortOptions;

	// 商铺列表数据
	List<SampleShopInfoDTO> shops;

	// 在ShopListAdapter实例化时添加参数的两个Double
	Double longitude = 0.0;
	Double latitude = 0.0;
	String defaultScope = "";
	String defaultSortKey = "";

	// 经纬度是否成功获取到
	boolean locationRequested = false;
	// 位置
	LocationClient locationClient;
	ShopInfoListHandler locationHelper;

	/**
	 * Paging state: loadedCount grows in steps of pageStep, currentPage is derived as loadedCount
	 * / pageStep, and the comparison with totalCount decides whether another request is sent.
	 */
	int totalCount;// 商铺总数量
	int loadedCount;// 已经加载的数量
	int pageStep;// 每一页的大小

	/**
	 * 商户类型
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_2_list_of_shop_info);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def)
				.showImageForEmptyUri(R.drawable.def)
				.showImageOnFail(R.drawable.def).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		defaultScope = "1";// 默认范围为1，默认排序方式为“距离”
		defaultSortKey = "distance";
		// A missing or empty "type" extra becomes "1"; the type is sent as scope on every request
		// and passed to each adapter.
		type = getIntent().getStringExtra("type");
		if (TextUtils.isEmpty(type))
			this.type = "1";
		// initViews runs here so that loadingDialog exists before onStart calls startLocation,
		// which shows it.
		initViews();
		initCategoryOptions();
		initSortOptions();
		initDistanceOptions();
	}

	private void startLocation() {
		loadingDialog.show();
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new ShopInfoLocationListener(
				this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setTimeOut(30000);
		option.setOpenGps(true);
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// While locationRequested is false, each onStart creates and starts a fresh client behind
		// the loading dialog.
		if (!locationRequested) {
			startLocation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only the shared ImageLoader memory cache is cleared; disk-cached images stay.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// locationClient is created only by startLocation, so it can still be null here.
		if ((locationClient != null) && locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	public ShopListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Restarts paging at one page of five: with totalCount 3 the filter mode gets 3, and with
	 * totalCount 40 it gets 5.
	 */
	void setupAdapter() {
		adapter = new ShopListAdapter(this, shops, imageOptions, longitude,
				latitude, type);
		adapter.setSortMode(totalCount);
		loadedCount = 5;
		if (totalCount < loadedCount)
			adapter.setFilterMode(totalCount);
		else
			adapter.setFilterMode(loadedCount);
		shopListView.setAdapter(adapter);
	}

	/**
	 * 刷新列表数据，适配器不存在时先创建
	 */
	void refreshAdapter() {
		// Unlike refreshAndComplete, the existing-adapter branch swaps the list without touching
		// the sort and filter modes or loadedCount.
		if (adapter == null) {
			adapter = new ShopListAdapter(this, shops, imageOptions, longitude,
					latitude, type);
			adapter.setSortMode(totalCount);
			loadedCount = 5;
			if (totalCount < loadedCount)
				adapter.setFilterMode(totalCount);
			else
				adapter.setFilterMode(loadedCount);
			shopListView.setAdapter(adapter);
		} else {
			adapter.setShops(shops);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新列表并结束刷新状态
	 */
	void refreshAndComplete() {
		// Both branches reset loadedCount to 5 and end with shopListView.onRefreshComplete().
		// Only the existing-adapter branch swaps in the new list.
		if (adapter == null) {
			adapter = new ShopListAdapter(this, shops, imageOptions, longitude,
					latitude, type);
			adapter.setSortMode(totalCount);
			loadedCount = 5;
			if (totalCount < loadedCount) {
				adapter.setFilterMode(totalCount);
			}

			else {
				adapter.setFilterMode(loadedCount);
			}

			shopListView.setAdapter(adapter);
			shopListView.onRefreshComplete();
		} else {
			adapter.setShops(shops);
			adapter.setSortMode(totalCount);
			loadedCount = 5;
			if (totalCount < loadedCount)
				adapter.setFilterMode(totalCount);
			else
				adapter.setFilterMode(loadedCount);
			adapter.notifyDataSetChanged();
			shopListView.onRefreshComplete();
		}
	}

	/**
	 * Longer prefixes are tested first, because "5000米" also starts with "500"; "500米" fails the
	 * "5000" test on its fourth character and returns 500.
	 */
	int parseDistance(String distanceExpression) {
		if (distanceExpression.startsWith("5000"))
			return 5000;
		if (distanceExpression.startsWith("1000"))
			return 1000;
		if (distanceExpression.startsWith("2000"))
			return 2000;
		if (distanceExpression.startsWith("500"))
			return 500;
		// Any label without a known prefix, such as "全城", falls back to 100000.
		return 100000;
	}

	private void initViews() {

		locationHelper = new ShopInfoListHandler(this);
		mapButton = (ImageView) findViewById(R.id.shop_info_map);
		mapButton.setOnClickListener(new MapOpenClickListener(this));
		popListView = (ListView) findViewById(R.id.popItem);
		popLayout = (LinearLayout) findViewById(R.id.popList);
		shopListView = (PullToRefreshListView) findViewById(R.id.home_page_2_shop_info);
		// BOTH enables pulling at both ends; the labels set below apply only to the bottom
		// (load-more) end.
		shopListView.setMode(PullToRefreshBase.Mode.BOTH);
		shopListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多...");
		shopListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"加载中...");
		shopListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载...");
		shopListView.setOnRefreshListener(new ShopListPullListener(this));
		distanceLayout = (LinearLayout) findViewById(R.id.home_page_2_distance);
		distanceText = (TextView) findViewById(R.id.textview_home_page_2_distance);
		categoryText = (TextView) findViewById(R.id.textview_home_page_2_cartgory);
		sortText = (TextView) findViewById(R.id.textview_home_page_2_brain);
		categoryLayout = (LinearLayout) findViewById(R.id.home_page_2_cartgory);
		titleLine = findViewById(R.id.viewtitleline);
		categoryText.setText("距离优先");
		sortLayout = (LinearLayout) findViewById(R.id.home_page_2_brain);
		distanceLayout.setOnClickListener(new FirstFilterClickListener(this));
		popLayout.setOnClickListener(new FilterPopupCloseClickListener(this));
		categoryLayout.setOnClickListener(new SecondFilterClickListener(this));
		sortLayout.setOnClickListener(new ThirdFilterClickListener(this));
		popListView.setOnItemClickListener(new FilterItemClickListener(this));
		// The dialog is created last, after all listeners are attached.
		loadingDialog = Utils.createDialog(this);
	}

	/**
	 * Hides the list's empty view, if any, so it does not show behind the options; the option
	 * adapter is made once and later only has its items replaced.
	 */
	void showOptionList(List<FilterOption> categoryOptions2) {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (optionAdapter == null) {
			optionAdapter = new ConditionListAdapter(this, categoryOptions2);
			popListView.setAdapter(optionAdapter);
		} else {
			optionAdapter.setItems(categoryOptions2);
			optionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * sort1's icon gets the up image and sort2's the down image; codes outside 1 to 3 change
	 * nothing, and when both are the same code the down image wins because it is applied second.
	 */
	protected void highlightSortButtons(int sort1, int sort2) {
		switch (sort1) {
		case SORT_DISTANCE:
			findViewById(R.id.home_page_2_image1).setBackgroundResource(
					R.drawable.pd_refresh_up);
			break;
		case SORT_CREDIT:
			findViewById(R.id.home_page_2_image2).setBackgroundResource(
					R.drawable.pd_refresh_up);
			break;
		case SORT_RESOURCE:
			findViewById(R.id.home_page_2_image3).setBackgroundResource(
					R.drawable.pd_refresh_up);
			break;
		}
		switch (sort2) {
		case SORT_DISTANCE:
			findViewById(R.id.home_page_2_image1).setBackgroundResource(
					R.drawable.pd_refresh_down);
			break;
		case SORT_CREDIT:
			findViewById(R.id.home_page_2_image2).setBackgroundResource(
					R.drawable.pd_refresh_down);
			break;
		case SORT_RESOURCE:
			findViewById(R.id.home_page_2_image3).setBackgroundResource(
					R.drawable.pd_refresh_down);
			break;
		}
	}

	private void initDistanceOptions() {
		distanceOptions = new ArrayList<ShopInfoListActivity.FilterOption>();
		// Each value must be non-empty for createFilterOption, hence "0"; parseDistance maps these
		// labels to 500, 1000, 2000 and the 100000 fallback.
		distanceOptions.add(createFilterOption("500米", "0"));
		distanceOptions.add(createFilterOption("1000米", "0"));
		distanceOptions.add(createFilterOption("2000米", "0"));
		distanceOptions.add(createFilterOption("全城", "0"));
	}

	private void initSortOptions() {
		sortOptions = new ArrayList<ShopInfoListActivity.FilterOption>();
		sortOptions.add(createFilterOption("距离优先", String.valueOf(SORT_DISTANCE)));
		sortOptions.add(createFilterOption("信用优先", String.valueOf(SORT_CREDIT)));
		sortOptions
				.add(createFilterOption("销量优先", String.valueOf(SORT_RESOURCE)));
	}

	private void initCategoryOptions() {
		categoryOptions = new ArrayList<ShopInfoListActivity.FilterOption>();
		categoryOptions.add(createFilterOption("销量优先", "sale"));
	}

	/**
	 * An empty or null name or value throws NullPointerException, so every option needs both.
	 */
	private FilterOption createFilterOption(String name, String value) {
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
			throw new NullPointerException();
		}
		FilterOption option = new FilterOption();
		option.setValue(value);
		option.setName(name);
		return option;
	}

	/**
	 * 初次加载数据
	 * 
	 * @param distance
	 * @param defaultScope
	 * @param sort
	 */
	public void loadShops(int distance, String defaultScope, int sort) {
		// Shows the dialog only while the activity is not finishing.
		if (loadingDialog != null && !isFinishing()
				&& !isFinishing()) {
			loadingDialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("lng", longitude);
		params.put("lat", latitude);
		params.put("scope", type);
		params.put("nearbyDistance", distance);
		// Always page 1 of 5, which matches the loadedCount of 5 that setupAdapter and
		// refreshAndComplete set.
		params.put("currentPage", 1);
		params.put("pageSize", 5);
		// The String parameter is what goes out as sort; the int sort is passed only to the
		// callback.
		params.put("sort", defaultScope);
		// A null result from post leads straight to shopListView.onRefreshComplete().
		if (HttpHelper.post(
				"http://api.shop-service.example/merchant/getShopsByScope", params,
				this, loadingDialog, new ShopListLoadCallback(this, this,
						loadingDialog, sort)) == null)
			shopListView.onRefreshComplete();
	}

	/**
	 * 加载下一页数据，已加载的数量总是每页大小的倍数
	 * 
	 * @param sort
	 * @param defaultScope
	 */
	public void loadNextPage(int sort, String defaultScope) {
		// Trace with totalCount 12: the first pull raises loadedCount from 5 to 10, asks for page
		// 2 and uses the refresh callback; the next pull gives 15, where 15 - 12 = 3 ≤ 5, so page
		// 3 uses the append callback; the one after gives 20, where 8 > 5, so only the toast
		// shows.
		pageStep = 5;
		loadedCount += pageStep;
		// The distance comes from the label currently shown in distanceText, not from a stored
		// value.
		int distance = parseDistance(distanceText.getText().toString());
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("lng", longitude);
		params.put("lat", latitude);
		params.put("scope", type);
		params.put("nearbyDistance", distance);
		params.put("currentPage", loadedCount / pageStep);
		params.put("pageSize", pageStep);
		params.put("sort", defaultScope);
		// loadedCount keeps its increment in every branch, including the one that sends no
		// request.
		if (loadedCount < totalCount) {
			if (HttpHelper.post(
					"http://api.shop-service.example/merchant/getShopsByScope",
					params, this, loadingDialog,
					new ShopListRefreshCallback(this, this, loadingDialog)) == null)
				shopListView.onRefreshComplete();
		} else if (loadedCount - totalCount <= pageStep) {
			if (HttpHelper.post(
					"http://api.shop-service.example/merchant/getShopsByScope",
					params, this, loadingDialog,
					new ShopListAppendCallback(this, this, loadingDialog)) == null)
				shopListView.onRefreshComplete();
		} else {
			shopListView.onRefreshComplete();
			Toast.makeText(this, "请轻拉，亲，已经到底了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the activity's list grows and nothing is notified here, so a refresh call must follow
	 * for the view to change.
	 */
	void appendShops(List<SampleShopInfoDTO> shops2) {
		this.shops.addAll(shops2);
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getLoadedCount() {
		return loadedCount;
	}

	public void setLoadedCount(int loadedCount) {
		this.loadedCount = loadedCount;
	}

	public int getPageStep() {
		return pageStep;
	}

	public void setPageStep(int pageStep) {
		this.pageStep = pageStep;
	}

	public PullToRefreshListView getListView() {
		return shopListView;
	}

	public void setListView(PullToRefreshListView listView) {
		this.shopListView = listView;
	}

	public List<SampleShopInfoDTO> getShops() {
		return shops;
	}

	public void setShops(List<SampleShopInfoDTO> shops) {
		this.shops = shops;
	}

	public ShopInfoListHandler getLocationHelper() {
		return locationHelper;
	}

	public ConditionListAdapter getOptionAdapter() {
		return optionAdapter;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * A non-static inner class, so instances are made through createFilterOption on this activity.
	 */
	public class FilterOption {
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		String name;
		String value;
	}

	@Override
	public void onBackPressed() {
		// The dialog is dismissed first, and finish() runs the custom exit transition before the
		// default back handling.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		this.finish();
		super.onBackPressed();
	}

	public void onTitleClick(View view) {
		// Only the back id is handled; other title views do nothing.
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		}

	}

	/**
	 * 添加返回时的切换动画
	 */
	@Override
	public void finish() {
		// Every finish, including from back and title clicks, slides the screen out to the right.
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
