/*
 * Shows a Baidu map centered on the device position, marks shops on it and plans walking routes to
 * them. onCreate builds the views, the image loader, the location client, the shake detector and
 * the route search, then registers the map listeners. onStart and onStop turn location and shake
 * tracking on and off. The first GPS or network fix stores latitude and longitude and posts a
 * nearby-shop request. routeToShop starts an asynchronous walking search from those fields, and
 * onGetWalkingRouteResult redraws the shop markers and draws the first returned route, all through
 * the shared baiduMap field.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图
 */
public class BaiduMapActivity extends Activity implements OnGetRoutePlanResultListener{

	private MapView mapView;
	/**
	 * Set once by initMapView from mapView. Every marker, location and route call in this class
	 * goes through it, so it must exist before the listeners registered in onCreate can fire.
	 */
	BaiduMap baiduMap;								// 百度地图实例  
	private LocationClient locationClient;			// 百度地图定位管理器  
	private MyLocationListener locationListener;	// 百度地图方向监听器
	Context context;
	/**
	 * Guards the one-time recenter and nearby-shop request in MyLocationListener. Only a GPS or
	 * network fix clears it.
	 */
	private boolean firstLocate = true;				// 是否第一次加载地图
	private Button myLocationButton;				// 我的位置
	ImageView backButton;							// 返回按钮
	ImageView changeButton;							// 终端模式按钮
	/**
	 * latitude and longitude hold the stored device fix and serve as the walking route start. They
	 * stay 0.0 until the first GPS or network fix.
	 */
	double latitude;								// 纬度
	double longitude;								// 经度
	private BitmapDescriptor myLocationIcon;		// 自定义图标 	-- 我的位置
	private BitmapDescriptor markerIcon;			// 自定义图标   -- 标注点
	RelativeLayout markerLayout;					// marker布局
	
	private ShakeDetector locationHelper;			// 摇一摇监听
	float direction;								// 监听器传递数据
	
	
	/**
	 * routeIndex, routeLine and routeOverlay describe the route most recently drawn.
	 * onGetWalkingRouteResult resets routeIndex to -1 and replaces the other two.
	 */
	int routeIndex = -1;
	RouteLine routeLine = null;
	BaseOverlayLayer routeOverlay = null;
	boolean useCustomIcons = false;
	RoutePlanSearch routeSearch = null;
	
	SampleShopInfoDTO sampleShop;
	/**
	 * Shops drawn by showShopMarkers. onCreate adds the shop passed in the intent, if any, so the
	 * list holds zero or one entries once the activity is created.
	 */
	List<SampleShopInfoDTO> shopList = new ArrayList<SampleShopInfoDTO>(); 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化百度地图SDK  
		SDKInitializer.initialize(getApplicationContext());
		// The SDK was initialized just above, before this layout and its MapView are inflated. The
		// init methods below look their views up from this layout.
		setContentView(R.layout.baidumapactivity);
		// context must be set before initLocation, which hands it to the ShakeDetector.
		context = this;
		initImageLoader();
		// 初始化控件
		initMyLocationButton();  
		// 初始化百度地图  
		initMapView();
		// 初始化定位   
		initLocation();
		// 初始化标注
		initMarkerLayout();
		// 如果是单店铺地图 
		SampleShopInfoDTO shop = (SampleShopInfoDTO)getIntent().getSerializableExtra("sampleshop");
		// With no "sampleshop" extra the list stays empty.
		if(null != shop){
			shopList.add(shop);
		}
		//初始化地图路线 
		routeSearch = RoutePlanSearch.newInstance();
		// Walking search results come back to onGetWalkingRouteResult on this activity.
		routeSearch.setOnGetRoutePlanResultListener(this);
		baiduMap.setOnMarkerClickListener(new ShopMarkerClickListener(this));
		// 设置点击地图事件
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	/**
	 * 初始化ImageLoader
	 */
	public void initImageLoader(){
		// Default options for every load: cache in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
				.cacheInMemory()  
				.cacheOnDisc()
				.build(); 
		// LIFO loads the most recently requested images first. The MD5 generator names disk cache
		// files from the image URI, and only one decoded size per URI is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
				.defaultDisplayImageOptions(options)  
				.threadPriority(3)  
				.denyCacheImageMultipleSizesInMemory()  
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())  
				.tasksProcessingOrder(QueueProcessingType.LIFO)  
				.build();  
		// Configures the process-wide ImageLoader singleton, so displayImage relies on this having
		// run first.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * ImageLoader 显示圆角图片
	 */
	public void displayImage(String url , ImageView imageView, int conor , int size){
		// conor is the corner radius, in pixels, of the rounded bitmap.
		com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer displayer = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(conor);
		// The int passed as size is used as the drawable resource shown while loading, for an
		// empty URI and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(size)
				.showImageForEmptyUri(size)
				.showImageOnFail(size)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(displayer)
				.build();

		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
	
	
	/**
	 *  获取附近的店铺 
	 */
	private void requestNearbyShops(){
		// Called only from MyLocationListener, after latitude and longitude are stored. Every
		// value is sent as a string, so a longitude of 116.4 goes out as "116.4". The paging
		// values ask for page 1 with up to 100 entries.
		RequestParams params = new RequestParams();
		params.put("lng", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		params.put("nearbyDistance", "100000");
		params.put("sort", "1");
		params.put("scope", "1");
		params.put("currentPage", "1");
		params.put("pageSize", "100");
		// The response is handled asynchronously by ShopInfoCallback, which is given this
		// activity.
		HttpHelper.post("http://api.shopmap.example/merchant/getShopsByScope", params, this , null,
				new ShopInfoCallback(this, this, null));
	}
	
	
	/**
	 * 初始化标注布局
	 * */
	private void initMarkerLayout(){
		// showShopMarkers draws with markerIcon, so this must run before any marker is drawn.
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		markerLayout = (RelativeLayout) findViewById(R.id.id_maker_ly);
		markerLayout.setOnClickListener(new ShopDetailsClickListener(this));
	}
	
	
	/**
	 * 点击我的位置
	 * */
	private void initMyLocationButton(){
		myLocationButton = (Button) findViewById(R.id.btn_mylocation);
		myLocationButton.setOnClickListener(new LocateClickListener(this));
	}
	
	/**
	 * 初始化定位，部署监听等
	 */
	private void initLocation(){
		// The client is configured here but is only started in onStart.
		locationClient = new LocationClient(this);												// 初始化定位
		locationListener = new MyLocationListener();												// 获得位置监听器
		locationClient.registerLocationListener(locationListener);								// 注册定位监听
		LocationClientOption option = new LocationClientOption();  
		// Fixes are reported as Baidu bd09ll latitude and longitude, and these are the values
		// later stored in the latitude and longitude fields.
		option.setCoorType("bd09ll");  
		option.setIsNeedAddress(true);  
		option.setOpenGps(true);  
		// A fix every 1000 ms makes onReceiveLocation repeat. firstLocate limits the one-time work
		// to the first GPS or network fix.
		option.setScanSpan(1000);  
		locationClient.setLocOption(option);  
		// MyLocationListener applies this icon on every fix.
		myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.btn_my_location);		// 自定义我的位置图标 
		/**
		 * 摇一摇监听器 
		 */
		locationHelper = new ShakeDetector(context);
		locationHelper.setListener(new ScaleChangeListener(this));
	}
	
	/**
	 * 初始化百度地图
	 */
	private void initMapView(){
		// The map taken here is used by the location callbacks and by the listeners registered at
		// the end of onCreate.
		mapView = (MapView) findViewById(R.id.id_bmapView);
		baiduMap = mapView.getMap();															// 获取百度地图实例 
		mapView.showZoomControls(false);														// 隐藏Mapview自带的放大缩小控件
		// routeToShop sets zoom level 15 again before each search.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);								// 设定缩放级别 
		baiduMap.setMapStatus(msu);  
		// 设置返回键点击事件
		backButton = (ImageView) findViewById(R.id.map_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// 设置畅购模式按钮触发事件
		changeButton= (ImageView) findViewById(R.id.map_change);
		changeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	// ------------------------------------------- Activity -------------------------------------------------------//
	// ------------------------------------------------------------------------------------------------------------//
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView has to be told of the activity's resume and pause events.
		mapView.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 显示我的位置   
		baiduMap.setMyLocationEnabled(true);  
		// 定位到该位置  
		if (!locationClient.isStarted()) {  
			locationClient.start();  
		} 
		// Shake
		locationHelper.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		//停止显示我的位置 
		baiduMap.setMyLocationEnabled(false);
		//停止定位
		locationClient.stop();
		//停止摇一摇监听
		locationHelper.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		// routeSearch is created in onCreate, so it is non-null here.
		routeSearch.destroy();
	}
	
	
	
	
	
	
	// --------------------------------------------------- 地图上事件 -------------------------------------------------------------//
	// --------------------------------------------------------------------------------------------------------------------------//
	/**
	 * 显示标注 
	 */
	void showShopMarkers(List<SampleShopInfoDTO> sample){
		// Clearing the map removes every overlay, including any drawn route. One marker per entry
		// of shopList is then added.
		baiduMap.clear();
		Marker marker;
		for(SampleShopInfoDTO info : shopList){
			// Coordinates arrive as strings. A null or unparsable value makes Double.valueOf throw
			// and stops the loop, while "116.4" parses to 116.4.
			double shopLongitude = Double.valueOf(info.getLongitude());
			// This local latitude shadows the field, so the stored device fix is untouched.
			double latitude = Double.valueOf(info.getLatitude());
			LatLng point = new LatLng(latitude, shopLongitude);
			MarkerOptions options = new MarkerOptions().position(point).icon(markerIcon).zIndex(5);
			marker = (Marker) baiduMap.addOverlay(options);
			// The shop is attached to its marker under "info" so a marker click can read it back.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info",  info);
	        marker.setExtraInfo(bundle);
		}
	}
	
	/**
	 * 根据导航数据显示路线
	 */
	void routeToShop(SampleShopInfoDTO shopInfo){
		// A null shop does nothing. Otherwise the zoom is reset and an asynchronous walking search
		// is started.
		if(null != shopInfo){
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);				// 设定缩放级别 
			baiduMap.setMapStatus(msu);  
			RouteLine route = null;
			routeLine = route; 
			// This reads the fields, because the local latitude that shadows the field is declared
			// only on a later line. Before the first fix, both fields are 0.0.
			PlanNode stNode = PlanNode.withLocation(new LatLng(latitude, longitude));	// 起始点 
			double shopLongitude = Double.valueOf(shopInfo.getLongitude());
			double latitude = Double.valueOf(shopInfo.getLatitude());
			PlanNode enNode = PlanNode.withLocation(new LatLng(latitude, shopLongitude));	// 目的地 
			// 步行搜索
			routeSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
		}
	}
	
	
	
	
	
	// --------------------------------------------------------- 百度地图-回调 ----------------------------------------------------------------//
	// ------------------------------------------------------------------------------------------------------------------------------------------//
	
	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Runs about once a second while the client is started. Each fix updates the
			// my-location layer with its radius as accuracy and the current direction, before
			// firstLocate is even checked.
			MyLocationData locationData = new MyLocationData.Builder()
			.direction(direction)	// 此处设置开发者获取到的方向信息，顺时针0-360   
			.accuracy(location.getRadius())  												// 设置定位数据的精度信息，单位：米   
			.latitude(location.getLatitude())  												// 此处设置开发者获取到的纬度信息   
			.longitude(location.getLongitude()).build(); 									// 此处设置开发者获取到的经度信息  
			baiduMap.setMyLocationData(locationData);										// 为地图设置定位数据  
			// 自定义我的位置图标样式
			MyLocationConfiguration configuration = new MyLocationConfiguration(  
					com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL, true, myLocationIcon);  
			// The configuration with the custom icon is rebuilt and reapplied on every fix. The
			// true argument enables direction display.
			baiduMap.setMyLocationConfigeration(configuration);  
			// Any other fix type still updates the location layer above. It neither recenters nor
			// requests shops, and it leaves firstLocate set.
			if (firstLocate && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {  
				LatLng latLng = new LatLng(location.getLatitude(), location  
						.getLongitude());  
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);  
				baiduMap.animateMapStatus(msu);  
				// Only a GPS or network fix reaches this point, so the flag is cleared once the
				// fields are set and the shop request is sent.
				firstLocate = false;
				// Both branches store the fix and request shops. Exactly one of them runs, since
				// the outer condition admits only these two types.
				if(location.getLocType() == BDLocation.TypeGpsLocation){//当前为GPS定位结果，可获取当前GPS状态的内容   
					latitude = location.getLatitude();  
					longitude = location.getLongitude();
					// 已经得到位置信息，请求周围店铺数据 
					requestNearbyShops();
				}else if (location.getLocType() == BDLocation.TypeNetWorkLocation){//当前为网络定位结果，可获取服务器返回的网络定位结果的状态   
					latitude = location.getLatitude();  
					longitude = location.getLongitude();
					// 已经得到位置信息，请求周围店铺数据 
					requestNearbyShops();
				}
			}
		}
	}
	
	/**
	 * 路线规划回调 
	 * @param result
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null or failed result shows a toast and returns, so past this point error is NO_ERROR.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();  
			return;
		}  
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
		}   
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
			routeIndex = -1;  
			// Redrawing the markers clears the map, which also removes an earlier route.
			showShopMarkers(shopList);
			// Only the first returned route line is drawn. get(0) needs the result to contain at
			// least one line.
			routeLine = result.getRouteLines().get(0);
			// Start and end markers come from ShopRouteOverlay. The overlay is kept in
			// routeOverlay.
			WalkingRouteOverlay overlay = new ShopRouteOverlay(baiduMap);
			routeOverlay = overlay;  
			overlay.setRouteLine(result.getRouteLines().get(0));
			overlay.drawOverlays();
			overlay.zoomToMarkers();
		}
	}
	
	/**
	 * Only walking searches are issued here, so the transit and driving callbacks do nothing.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) { }

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) { }

	
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	/**
	 * 步行路线图层
	 */
	private class ShopRouteOverlay extends WalkingRouteOverlay {
		public ShopRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Both marker getters return null in every case and never consult useCustomIcons.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return null;
		}
	}
	
	
}
