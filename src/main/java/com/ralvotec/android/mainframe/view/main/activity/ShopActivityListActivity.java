/*
 * Lists shops taking part in one promotion, paged and sorted around the device position, and opens
 * the settle screen for a chosen shop. onStart starts a location client with LocationListener
 * registered. requestShops posts the activity id, base product id, position, range, sort and page,
 * and ShopActivityListCallback receives the reply together with the action. The filter bar reuses
 * one popup ListView for either the sort or the distance options, and distanceOf and sortOf turn a
 * chosen label back into the range and sort numbers a request needs. The page field is shared
 * state: action 1 resets it and action 2 advances it.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.ActivityShopAdapter;
import com.ralvotec.android.mainframe.dto.ActivityShopDTO;
import com.ralvotec.android.mainframe.dto.ActivityShopListDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListHandler;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityListActivity extends Activity {

  /**
   * Label and value pair for one entry of the filter popup; it is non-static, so each instance
   * holds a reference to the enclosing activity.
   */
  public class FilterOption {
    String label;
    String value;

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }

  }

  PullToRefreshListView shopListView;
  /**
   * Both lists are shown in the same popItemList through updateFilterOptions.
   */
  List<FilterOption> sortOptions, distanceOptions;
  ListView popItemList;
  LinearLayout distanceLayout, categoryLayout, popupListLayout;
  TextView distanceLabel, categoryLabel;
  private PopupWindow filterPopup;
  private ImageView mapButton;
  private ConditionListAdapter optionAdapter;

  private ShopInfoListHandler categoryHelper;
  private ActivityShopAdapter shopListAdapter;
  /**
   * Has to hold the response before setupShopList runs, because setupShopList builds the adapter
   * from its data list.
   */
  ActivityShopListDTO shopListData;

  LocationClient locationClient;
  boolean locationStarted = false;
  Dialog loadingDialog;

  DisplayImageOptions imageOptions;
  private String baseProductId, productUrl;
  private int activityId;
  /**
   * Rows requested per page, sent as rows in every request.
   */
  private final int pageSize = 5;
  /**
   * Last page requested; only requestShops resets or advances it.
   */
  int page = 1;
  /**
   * Starts at -1, below any valid index of distanceOptions.
   */
  int selectedDistanceIndex = -1;
  /**
   * requestShops sends their current values, which are 0 until assigned.
   */
  Double longitude = 0d, latitude = 0d;
  private String searchKeyword = "";

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.shop_activity_list_activity);

    // Shared by all rows: one placeholder covers loading, empty URIs and failures, images are
    // cached in memory and on disk, decoded as RGB_565 and drawn with 20-pixel rounded corners.
    imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def).showImageForEmptyUri(R.drawable.def).showImageOnFail(R.drawable.def).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
        .build();

    Intent intent = getIntent();
    baseProductId = intent.getStringExtra("baseProductId");
    // Falls back to -1 when the extra is absent, and that value is sent unchanged by requestShops.
    activityId = intent.getIntExtra("activityid", -1);
    productUrl = intent.getStringExtra("producturl");
    initViews();
    initSortOptions();
    initDistanceOptions();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The flag gates creating another client on restart; onStop stops a running client but does
    // not change the flag.
    if (!locationStarted)
      startLocation();
  }

  /**
   * Shows loadingDialog before any position arrives. Each call creates a new client that asks for
   * a fix every 5000 ms with GPS on, a 30000 ms timeout and no address lookup.
   */
  private void startLocation() {
    loadingDialog.show(); // 开始定位
    locationClient = new LocationClient(this);
    locationClient.registerLocationListener(new LocationListener(this));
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
    // Drops bitmaps held in memory only; the disk cache enabled in imageOptions is kept.
    ImageLoader.getInstance().clearMemoryCache();
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (locationClient != null && locationClient.isStarted())
      locationClient.stop();
  }

  /**
   * Checks "5000" before "500" because a label starting with 5000 also starts with 500. Any label
   * matching none of the prefixes, such as the whole-city option, gives 100000; "2000米" gives 2000
   * and "500米" gives 500.
   */
  int distanceOf(String label) {
    return label.startsWith("5000") ? 5000 : label.startsWith("1000") ? 1000 : label.startsWith("2000") ? 2000
        : label.startsWith("500") ? 500 : 100000;
  }

  /**
   * Maps the three sort labels, in the order of sortOptions, to 1, 2 and 3; an unknown label gives
   * -1.
   */
  int sortOf(String label) {
    return label.startsWith("离我最近") ? 1 : label.startsWith("好评优先") ? 2 : label.startsWith("销量优先") ? 3 : -1;
  }

  // 初始化页面控件
  private void initViews() {

    mapButton = (ImageView) findViewById(R.id.shop_info_map);
    mapButton.setOnClickListener(new NoOpClickListener(this));

    popItemList = (ListView) findViewById(R.id.popItem);
    popupListLayout = (LinearLayout) findViewById(R.id.popList);

    // 初始化shoplistview
    shopListView = (PullToRefreshListView) findViewById(R.id.home_page_2_shop_info);
    shopListView.setEmptyView(findViewById(R.id.empty));
    // Mode BOTH enables pull-down refresh and pull-up loading; the labels below are set only on
    // the end layout, the one used for pull-up.
    shopListView.setMode(PullToRefreshBase.Mode.BOTH);
    shopListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
    shopListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
    shopListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
    shopListView.setOnRefreshListener(new ListRefreshListener(this));
    // 初始化筛选栏
    distanceLayout = (LinearLayout) findViewById(R.id.home_page_2_distance);
    distanceLabel = (TextView) findViewById(R.id.textview_home_page_2_distance);
    categoryLabel = (TextView) findViewById(R.id.textview_home_page_2_cartgory);
    categoryLayout = (LinearLayout) findViewById(R.id.home_page_2_cartgory);
    // The initial label matches sort 1 in sortOf, the sort LocationListener's first load sends.
    categoryLabel.setText("离我最近");

    distanceLayout.setOnClickListener(new FirstFilterClickListener(this));

    popupListLayout.setOnClickListener(new PopupCloseClickListener(this));
    categoryLayout.setOnClickListener(new SecondFilterClickListener(this));

    popItemList.setOnItemClickListener(new FilterItemClickListener(this));

    loadingDialog = Utils.createDialog(this);
  }

  /**
   * Creates the adapter on first use and afterwards swaps its items, so switching between the sort
   * and distance lists keeps one adapter on popItemList.
   */
  void updateFilterOptions(final List<FilterOption> options) {
    if (optionAdapter == null) {
      optionAdapter = new ConditionListAdapter(this, options);
      popItemList.setAdapter(optionAdapter);
    } else {
      optionAdapter.setItems(options);
      optionAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Sets the icon of filter fromId to the up image and the icon of toId to the down image; ids
   * other than 1 to 3 change nothing, so such an id leaves that side as it is.
   */
  protected void updateFilterIcons(int fromId, int toId) {
    switch (fromId) {
      case 1:
        findViewById(R.id.home_page_2_image1).setBackgroundResource(R.drawable.pd_refresh_up);
        break;
      case 2:
        findViewById(R.id.home_page_2_image2).setBackgroundResource(R.drawable.pd_refresh_up);
        break;
      case 3:
        findViewById(R.id.home_page_2_image3).setBackgroundResource(R.drawable.pd_refresh_up);
        break;
    }
    switch (toId) {
      case 1:
        findViewById(R.id.home_page_2_image1).setBackgroundResource(R.drawable.pd_refresh_down);
        break;
      case 2:
        findViewById(R.id.home_page_2_image2).setBackgroundResource(R.drawable.pd_refresh_down);
        break;
      case 3:
        findViewById(R.id.home_page_2_image3).setBackgroundResource(R.drawable.pd_refresh_down);
        break;
    }
  }

  private void initDistanceOptions() {
    distanceOptions = new ArrayList<FilterOption>();
    // Every value is "0"; distanceOf works from the label, so the label text decides the range
    // that is sent.
    distanceOptions.add(createOption("500米", "0"));
    distanceOptions.add(createOption("1000米", "0"));
    distanceOptions.add(createOption("2000米", "0"));
    distanceOptions.add(createOption("全城", "0"));
  }

  private void initSortOptions() {
    sortOptions = new ArrayList<FilterOption>();
    // All three values are the same; sortOf takes the sort number from the label.
    sortOptions.add(createOption("离我最近", "goodreputation"));
    sortOptions.add(createOption("好评优先", "goodreputation"));
    sortOptions.add(createOption("销量优先", "goodreputation"));
  }

  private FilterOption createOption(final String label, final String value) {
    // Both label and value have to be non-empty, otherwise a NullPointerException is thrown.
    if (TextUtils.isEmpty(label) || TextUtils.isEmpty(value)) {
      throw new NullPointerException();
    }
    FilterOption op = new FilterOption();
    op.setValue(value);
    op.setLabel(label);
    return op;
  }

  /**
   * Action 1 reloads from page 1, and action 2 sends the next page, so page 1 becomes 2. Any other
   * action sends no page field, while rows is always 5. The page is advanced before the reply
   * arrives, and the action is passed on to ShopActivityListCallback.
   */
  final void requestShops(double range, int sortIndex, int action) {
    RequestParams params = new RequestParams();
    params.put("activityid", activityId);
    params.put("baseProductId", baseProductId);
    params.put("lng", longitude);
    params.put("lat", latitude);
    params.put("range", range);
    // 1.设置page属性
    switch (action) {
      case 1:
        page = 1;
        params.put("page", page);
        break;
      case 2:
        params.put("page", ++page);
        break;
      default:
        break;
    }
    params.put("rows", pageSize);
    params.put("sort", sortIndex);
    HttpHelper.post("http://api.shop.example/activity/getShopMsgByAllAct", params, this, loadingDialog, new ShopActivityListCallback(this,
        this, loadingDialog, action));
  }

  /**
   * Replaces any adapter with a fresh one over shopListData's list, so shopListData has to hold
   * the response already.
   */
  final void setupShopList() {
    shopListAdapter = new ActivityShopAdapter(this, shopListData.getData(), imageOptions);
    shopListView.setAdapter(shopListAdapter);
  }

  /**
   * Before any adapter exists, the shops argument is not used and the list is built from
   * shopListData; later pages are appended to the adapter's own list and the view is refreshed.
   */
  void appendShops(final List<ActivityShopDTO> shops) {
    if (shopListAdapter == null) {
      setupShopList();
    } else {
      shopListAdapter.getShops().addAll(shops);
      shopListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * A null dto does nothing. The extra key matches the one ActivitySettleAcountsActivity reads in
   * onCreate.
   */
  public void openActivityDetail(ActivityShopDTO dto) {
    if (dto != null) {
      Intent intent = new Intent(this, ActivitySettleAcountsActivity.class);
      intent.putExtra("activityShopDto", dto);
      startActivity(intent);
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
  }

  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

}
