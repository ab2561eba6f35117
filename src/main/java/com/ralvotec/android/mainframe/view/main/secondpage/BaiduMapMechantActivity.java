/*
 * Shows the shop passed in the launching intent on a Baidu map, tracks the device position and
 * plans a walking route from it to the shop. onCreate builds the views, the image loader, the
 * location client, the shake detector and the route search. It then draws and centers on the shop
 * marker and registers the map listeners. onStart and onStop turn location and shake tracking on
 * and off. The first GPS or network fix is stored in latitude and longitude, which routeToShop
 * uses as the start of an asynchronous walking search drawn by onGetWalkingRouteResult.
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

/**
 * 商家百度地圖
 *
 */
public class BaiduMapMechantActivity extends Activity implements OnGetRoutePlanResultListener{

	private MapView mapView;
	/**
	 * Set by initMapView. showShopMarker runs after it in onCreate, so the marker can be added.
	 */
	BaiduMap baiduMap;								// 百度地图实例  
	private LocationClient locationClient;			// 百度地图定位管理器  
	private MerchantLocationListener locationListener;	// 百度地图方向监听器
	private Context context;
	/**
	 * While this is true, every location callback recenters the map. Only a GPS or network fix
	 * clears it.
	 */
	private boolean firstLocate = true;				// 是否第一次加载地图
	private Button myLocationButton;				// 我的位置
	ImageView backButton;							// 返回按钮
	ImageView changeButton;							// 终端模式按钮
	/**
	 * latitude and longitude hold the device fix used as the walking route start. They stay 0.0
	 * until the first GPS or network fix.
	 */
	double latitude;								// 纬度
	double longitude;								// 经度
	private BitmapDescriptor myLocationIcon;		// 自定义图标 	-- 我的位置
	private BitmapDescriptor markerIcon;			// 自定义图标   -- 标注点
	RelativeLayout markerLayout;					// marker布局
	
	
	private ShakeDetector locationHelper;			// 摇一摇监听
	float direction;								// 监听器传递数据
	
	
	/**
	 * routeIndex, routeLine and routeOverlay describe the route last drawn, and
	 * onGetWalkingRouteResult replaces them.
	 */
	int routeIndex = -1;
	RouteLine routeLine = null;
	BaseOverlayLayer routeOverlay = null;
	boolean useCustomIcons = false;
	RoutePlanSearch routeSearch = null;
	
	/**
	 * Must be non-null, because showShopMarker dereferences it during onCreate.
	 */
	SampleShopInfoDTO sampleShop;					// 当前显示的店铺
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Initialized before setContentView inflates the layout's MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumapactivity);
		// Needed before initLocation hands context to the ShakeDetector.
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
		// 显示店铺标注 
		sampleShop = (SampleShopInfoDTO)getIntent().getSerializableExtra("sampleshop");
		// Runs after initMapView and initMarkerLayout because it needs baiduMap and markerIcon. A
		// missing "sampleshop" extra makes it throw.
		showShopMarker(sampleShop);
		routeSearch = RoutePlanSearch.newInstance();
		// Walking results come back to onGetWalkingRouteResult on this activity.
		routeSearch.setOnGetRoutePlanResultListener(this);
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		// 设置点击地图事件
		baiduMap.setOnMapClickListener(new MerchantMapClickListener(this));
	}

	
	/**
	 * 初始化ImageLoader
	 */
	public void initImageLoader(){
		// Cache in memory and on disk by default.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
				.cacheInMemory()  
				.cacheOnDisc()
				.build(); 
		// Same setup as the shop-list map: the newest requests load first, and disk files are
		// named by the MD5 of the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
				.defaultDisplayImageOptions(options)  
				.threadPriority(3)  
				.denyCacheImageMultipleSizesInMemory()  
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())  
				.tasksProcessingOrder(QueueProcessingType.LIFO)  
				.build();  
		// Configures the process-wide ImageLoader singleton, which displayImage relies on.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * ImageLoader 显示圆角图片
	 */
	public void displayImage(String url , ImageView imageView, int conor , int size){
		// conor is the corner radius, in pixels, of the rounded bitmap.
		com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer displayer = new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(conor);
		// The int passed as size is the drawable resource shown while loading, for an empty URI
		// and on failure.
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
	 * 初始化标注布局
	 * */
	private void initMarkerLayout(){
		// Loaded before showShopMarker runs in onCreate, which draws with this icon.
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		markerLayout = (RelativeLayout) findViewById(R.id.id_maker_ly);
		markerLayout.setOnClickListener(new MerchantDetailsClickListener(this));
	}
	
	
	/**
	 * 点击我的位置
	 * */
	private void initMyLocationButton(){
		myLocationButton = (Button) findViewById(R.id.btn_mylocation);
		myLocationButton.setOnClickListener(new MerchantLocateClickListener(this));
	}
	
	/**
	 * 初始化定位，部署监听等
	 */
	private void initLocation(){
		// Configured here but only started in onStart.
		locationClient = new LocationClient(this);												// 初始化定位
		locationListener = new MerchantLocationListener();												// 获得位置监听器
		locationClient.registerLocationListener(locationListener);								// 注册定位监听
		LocationClientOption option = new LocationClientOption();  
		option.setCoorType("bd09ll");  
		option.setIsNeedAddress(true);  
		option.setOpenGps(true);  
		// A fix arrives every 1000 ms. While firstLocate is set, each fix recenters the map;
		// afterwards only the location layer is refreshed.
		option.setScanSpan(1000);  
		locationClient.setLocOption(option);  
		// MerchantLocationListener applies this icon on every fix.
		myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.btn_my_location);		// 自定义我的位置图标 
		/**
		 * 摇一摇监听器 
		 */
		locationHelper = new ShakeDetector(context);
		locationHelper.setListener(new MerchantScaleChangeListener(this));
	}
	
	/**
	 * 初始化百度地图
	 */
	private void initMapView(){
		mapView = (MapView) findViewById(R.id.id_bmapView);
		// Every marker, location and route call in this class uses this map.
		baiduMap = mapView.getMap();															// 获取百度地图实例 
		mapView.showZoomControls(false);														// 隐藏Mapview自带的放大缩小控件
		// routeToShop sets zoom level 15 again before each search.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);								// 设定缩放级别 
		baiduMap.setMapStatus(msu);  
		// 设置返回键点击事件
		backButton = (ImageView) findViewById(R.id.map_back);
		backButton.setOnClickListener(new MerchantBackClickListener(this));
		// 设置畅购模式按钮触发事件
		changeButton= (ImageView) findViewById(R.id.map_change);
		changeButton.setOnClickListener(new MerchantCloseClickListener(this));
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
	private void showShopMarker(SampleShopInfoDTO shopInfo){
		// Clearing removes every overlay first, which leaves the shop marker as the only one.
		baiduMap.clear();
		String longitudeText = shopInfo.getLongitude();
		String latitudeText = shopInfo.getLatitude();
		// Double.valueOf throws on a null or unparsable coordinate string, while "116.4" parses to
		// 116.4.
		double shopLongitude = Double.valueOf(longitudeText);
		// This local latitude shadows the field, leaving the stored device fix untouched.
		double latitude = Double.valueOf(latitudeText);
		LatLng point = new LatLng(latitude, shopLongitude);
		MarkerOptions options = new MarkerOptions().position(point).icon(markerIcon).zIndex(5);  
		Marker marker = (Marker) baiduMap.addOverlay(options); 
		
		Bundle bundle = new Bundle();
		// The shop is attached to its marker under "info" so a marker click can read it back.
		bundle.putSerializable("info",  shopInfo);
        marker.setExtraInfo(bundle);
        
        // Centers on the shop without animation. The first location fix later animates the map to
        // the device position.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
        baiduMap.setMapStatus(msu);  
	}
	
	/**
	 * 根据导航数据显示路线
	 */
	final void routeToShop(SampleShopInfoDTO shopInfo){
		// A null shop does nothing. Otherwise the zoom is reset and an asynchronous walking search
		// starts.
		if(null != shopInfo){
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);				// 设定缩放级别 
			baiduMap.setMapStatus(msu);  
			RouteLine route = null;
			routeLine = route; 
			// This reads the fields, since the shadowing local latitude is declared on a later
			// line. Before the first fix, both fields are 0.0.
			PlanNode stNode = PlanNode.withLocation(new LatLng(latitude, longitude));					// 起始点 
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
	private class MerchantLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each fix updates the my-location layer with its radius as accuracy and the current
			// direction, whatever its type.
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
			// Unlike the shop-list map, this recenters on any fix type while the flag is set. For
			// example, it recenters once a second until a GPS or network fix arrives.
			if (firstLocate) {  
				LatLng latLng = new LatLng(location.getLatitude(), location  
						.getLongitude());  
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);  
				baiduMap.animateMapStatus(msu);  
				// Cleared only once a GPS or network fix has been stored, so later callbacks keep
				// trying until one arrives.
				// Here the fix is only stored as the walking route's start, and no shop request is
				// sent.
				if(location.getLocType() == BDLocation.TypeGpsLocation){//当前为GPS定位结果，可获取当前GPS状态的内容   
					latitude = location.getLatitude();  
					longitude = location.getLongitude();
					firstLocate = false;
				}else if (location.getLocType() == BDLocation.TypeNetWorkLocation){//当前为网络定位结果，可获取服务器返回的网络定位结果的状态   
					latitude = location.getLatitude();  
					longitude = location.getLongitude();
					firstLocate = false;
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
			// Only the first route line is drawn, and get(0) needs at least one. The map is not
			// cleared here, so the shop marker drawn by showShopMarker stays.
			routeLine = result.getRouteLines().get(0);
			// Start and end markers come from MerchantRouteOverlay. The overlay is kept in
			// routeOverlay.
			WalkingRouteOverlay overlay = new MerchantRouteOverlay(baiduMap);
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
	private class MerchantRouteOverlay extends WalkingRouteOverlay {
		public MerchantRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * useCustomIcons starts false, so both getters return null unless it is set. When it is
		 * true, each call builds a new descriptor from the resource.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useCustomIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.btn_my_location);	// 起始点 
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useCustomIcons) {
				return BitmapDescriptorFactory.fromResource(R.drawable.map_marker);			// 终点点 
			}
			return null;
		}
	}
	
	
}
