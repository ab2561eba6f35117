/*
 * Hosts the app's bottom-tab shell, swapping tab fragments keyed "Home", "Cart" and "More" inside
 * R.id.realtabcontent with hide/show transactions and switching each tab's icon through
 * updateTabIcon. onCreate must fill the fragment map before initTabs adds Home and sets
 * currentTab, because every later switch looks up currentTab to find the fragment to hide. Home
 * and More are added once and then shown again, while the cart gets a new fragment on each visit.
 * The activity also writes the application's shopping list to a per-phone file on pause and turns
 * the back key into a press-twice-to-exit flow. It registers a push-message broadcast receiver in
 * onCreate and unregisters it in onDestroy.
 */
package com.ralvotec.android.mainframe.view.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.jpush.JPushUtils;
import com.ralvotec.android.mainframe.dto.ShopOrderProductDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.common.dto.account.AccountUserDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MainActivity extends FragmentActivity {

	/**
	 * Tab fragments keyed "Home", "Cart" and "More"; the "Cart" entry is replaced by a new
	 * instance whenever the cart tab is selected.
	 */
	private final Map<String, Fragment> fragments = new HashMap<String,Fragment>();
    private FragmentManager fragmentManager;
    /**
     * Key into fragments and tabHolders for the visible tab; initTabs sets it to "Home" and every
     * switch reads it to find the fragment to hide.
     */
    private String currentTab;
    private final Map<String, TabHolder> tabHolders=new HashMap<String,TabHolder>();
    private List<ShopOrderProductDTO> shopOrderProducts;
    private UserCenterFragment moreFragment;
    private LFHApplication app;
    
    /**
     * Set true in onResume and false in onPause of this activity.
     */
    public static boolean isResumed=false;
    /**
     * Set true by selectHomeTab and false when the More tab is clicked; a Home tab click leaves it
     * unchanged.
     */
    public static boolean homeRequested=false;
    
    protected void onCreate(Bundle savedInstanceState) {
    	// Saved fragments are not restored, since fresh tab fragments are always created below.
    	super.onCreate(null);
    	setContentView(R.layout.activity_main);
    	fragments.put("Home",new HomeFragment());
    	fragments.put("Cart", new ShoppingCartFragment());
    	moreFragment = new UserCenterFragment();
    	fragments.put("More", moreFragment);
    	fragmentManager=this.getSupportFragmentManager();
    	
    	// The application's list is read and handed back to it, so the activity and the
    	// application hold the same list reference.
    	this.app = (LFHApplication)getApplication();
		shopOrderProducts = ((LFHApplication) getApplication()).getShopOrderProducts();
		this.app.setShopOrderProducts(shopOrderProducts);
    	
    	// initTabs needs setContentView done for its findViewById calls and the fragments map
    	// filled for the Home fragment it adds.
    	initTabs();
    	
    	//初始化广播
    	registerMessageReceiver();
    	//初始化该应用的JPush信息
    	initJPush();
    }

	
    //获取SD卡路径
 	private String getSdCardPath(){
 		String sdDir = null;
 		boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
 		if (sdCardExist) {
 			sdDir = Environment.getExternalStorageDirectory().toString(); //获取跟目录
 		}
 		return sdDir;
 	}
 	
 	
	/**
	 * 从文件中获取已经存过的订单商品
	 */
	private void loadOrdersFromFile(String phoneNumber){
		if(phoneNumber != null){
			Object o = Utils.getObjectFormFile(this, phoneNumber+".map");
			if(o != null){
				shopOrderProducts = (List)o;
			}else{
				shopOrderProducts = new ArrayList();
			}
		}else{
			shopOrderProducts = new ArrayList();
		}
	}
	
	
	protected void onPause() {
		isResumed=false;
		super.onPause();
		
		// The list is saved only when an account is present; for phone number P the file is
		// "P.map", and with no account nothing is written.
		AccountUserDto user = ((LFHApplication)getApplication()).getAccountUserDto();
		if(user != null){
			String phone = user.getPhoneNumber();
			shopOrderProducts = app.getShopOrderProducts();
			if (shopOrderProducts != null && shopOrderProducts.size()>=0) {
				Utils.saveObjectToFile(this, shopOrderProducts,phone+ ".map");
			}
		}
	}

	
	@Override
	protected void onResume() {
		isResumed=true;
		super.onResume();
	}

	/**
	 * 更新底部标签图标显示状态
	 */
    private void updateTabIcon(String tab,String selected){
    	// "no" picks the _dw drawable set, and any other value, such as the "" passed for the tab
    	// being left, picks _up; any tab name other than Home, Order or Cart falls through to the
    	// More icon.
    	if("no".equals(selected)){
    		if(tab=="Home"){
        		tabHolders.get("Home").icon.setImageResource(R.drawable.tab_hmoen_dw);
        	}else if (tab=="Order") {
        		tabHolders.get("Order").icon.setImageResource(R.drawable.tab_oer_dw);
    		}else if (tab=="Cart") {
    			tabHolders.get("Cart").icon.setImageResource(R.drawable.tab_car_dw);
			}else {
				tabHolders.get("More").icon.setImageResource(R.drawable.tab_wode_dw);
			}
    	}else{
    		if(tab=="Home"){
    			tabHolders.get("Home").icon.setImageResource(R.drawable.tab_hmoen_up);
        	}else if (tab=="Order") {
        		tabHolders.get("Order").icon.setImageResource(R.drawable.tab_oer_up);
    		}else if (tab=="Cart") {
    			tabHolders.get("Cart").icon.setImageResource(R.drawable.tab_car_up);
			}else {
				tabHolders.get("More").icon.setImageResource(R.drawable.tab_wode_up);
			}
    	}
    	
    }

	/**
	 * Each case resets the icon of the tab being left, sets the target tab's icon, hides the
	 * current fragment and shows the target in one transaction, then records the new currentTab.
	 */
	public void onClick(View v) {//底部TAB图标点击切换
		Fragment oldFragment=null;
		Fragment newFragment=null;

		switch (v.getId()) {
		case R.id.tab_rb_1:
			updateTabIcon(this.currentTab,"");
			updateTabIcon("Home","no");

			oldFragment=fragments.get(this.currentTab);
			newFragment=fragments.get("Home");
			FragmentTransaction ft=this.beginTabTransaction(0);
			// An already added fragment is only shown again, with onResume called directly so it
			// can refresh; adding the same fragment to the container a second time would throw.
			if(newFragment.isAdded()){
				newFragment.onResume();
			}else{
				ft.add(R.id.realtabcontent,newFragment);
			}
			ft.hide(oldFragment);
			ft.show(newFragment);
			ft.commit();
			this.currentTab="Home";
			
			break;

		case R.id.tab_rb_3:
			updateTabIcon(this.currentTab,"");
			updateTabIcon("Cart","no");

			oldFragment=fragments.get(this.currentTab);
			// A fresh ShoppingCartFragment replaces the map entry, so the cart view is rebuilt
			// each time the tab is chosen.
			newFragment = new ShoppingCartFragment();
    		Fragment oldCartFragment = fragments.get("Cart");
    		fragments.put("Cart", newFragment);
    		
    		newFragment = fragments.get("Cart");
    		
    		
			FragmentTransaction carTransation=this.beginTabTransaction(2);
			// The previous cart instance is removed only when it is attached; in both branches the
			// new instance is added.
			if(oldCartFragment.isAdded()){
				carTransation.remove(oldCartFragment);
				carTransation.add(R.id.realtabcontent, newFragment);
			}else{
				carTransation.add(R.id.realtabcontent, newFragment);
			}
			carTransation.hide(oldFragment);
			carTransation.show(newFragment);
			carTransation.commit();
			this.currentTab="Cart";
    		break;
    	case R.id.tab_rb_4:
    		// Choosing More clears homeRequested before switching.
    		homeRequested=false;
    		updateTabIcon(this.currentTab,"");
    		updateTabIcon("More","no");

    		oldFragment=fragments.get(this.currentTab);
			newFragment=fragments.get("More");
			FragmentTransaction mTransation=this.beginTabTransaction(3);
			if(newFragment.isAdded()){
				newFragment.onResume();
			}else{
				mTransation.add(R.id.realtabcontent,newFragment);
			}
			mTransation.hide(oldFragment);
			mTransation.show(newFragment);
			mTransation.commit();
			this.currentTab="More";
			
    		break;
		}
		
	}

	/**
	 * 切换到首页标签
	 */
	public void selectHomeTab(){
		// Performs the same switch as a Home tab click, for callers outside the bottom bar, and
		// also marks homeRequested.
		homeRequested=true;
		
		updateTabIcon(this.currentTab,"");
		updateTabIcon("Home","no");

		Fragment oldFragment=fragments.get(this.currentTab);
		Fragment newFragment=fragments.get("Home");
		FragmentTransaction oTransation=this.beginTabTransaction(0);
		if(newFragment.isAdded()){
			newFragment.onResume();
		}else{
			oTransation.add(R.id.realtabcontent,newFragment);
		}
		oTransation.hide(oldFragment);
		oTransation.show(newFragment);
		oTransation.commit();
		this.currentTab="Home";
		
		
	}
	
	/**
	 * 切换到购物车标签
	 */
	public void selectCartTab(){
		// Same steps as the Cart click case: the old cart fragment is replaced by a new one and
		// shown.
		updateTabIcon(this.currentTab,"");
		updateTabIcon("Cart","no");

		Fragment oldFragment = fragments.get(this.currentTab);
		Fragment newFragment = new ShoppingCartFragment();
		Fragment oldCartFragment = fragments.get("Cart");
		fragments.put("Cart", newFragment);
		newFragment = fragments.get("Cart");
		FragmentTransaction carTransation = this.beginTabTransaction(2);
		if (oldCartFragment.isAdded()) {
			carTransation.remove(oldCartFragment);
			carTransation.add(R.id.realtabcontent, newFragment);
		} else {
			carTransation.add(R.id.realtabcontent, newFragment);
		}
		carTransation.hide(oldFragment);
		carTransation.show(newFragment);
		carTransation.commit();
		this.currentTab = "Cart";
	}
	
	/**
	 * 显示购物车的空视图
	 */
	public void showEmptyCart(){
		// Makes the cart's empty-state view visible.
		findViewById(R.id.shopping_cart_empty_view).setVisibility(View.VISIBLE);
	}
	
    /**
     * Binds the icon view of each of the three tabs and adds only the Home fragment; Cart and More
     * are added when first selected.
     */
    private void initTabs(){
    	TabHolder ht=new TabHolder();
    	ht.icon=(ImageView)this.findViewById(R.id.tab_rb_1_img);
    	tabHolders.put("Home",ht);
    	
    	ht=new TabHolder();
    	ht.icon=(ImageView)this.findViewById(R.id.tab_rb_3_img);
    	tabHolders.put("Cart",ht);
    	
    	ht=new TabHolder();
    	ht.icon=(ImageView)this.findViewById(R.id.tab_rb_4_img);
    	tabHolders.put("More",ht);
    	
        FragmentTransaction t=this.getSupportFragmentManager().beginTransaction();
        t.add(R.id.realtabcontent, fragments.get("Home"));
        this.currentTab="Home";
        t.commit();
        
    }

    /**
     * Opens a new transaction on the fragment manager stored in onCreate.
     */
    private FragmentTransaction beginTabTransaction(int pos){
    	FragmentTransaction ft=fragmentManager.beginTransaction();
        return ft;
    }

    /**
     * Holds the icon view of one bottom tab.
     */
    class TabHolder{
    	ImageView icon;
    }
    
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	if(intent!=null){
    		// Stored so later getIntent calls return this intent.
    		this.setIntent(intent);
    		
    		// The "from" extra picks the tab: 0 switches to Home, 1 to Cart, and a missing extra
    		// (-1) or any other value keeps the current tab.
    		int tab = intent.getIntExtra("from", -1);
    		switch (tab) {
			case 0:
				this.selectHomeTab();
				break;
			case 1:
				this.selectCartTab();
				break;

			default:
				break;
			}
    	}
    }
    
    boolean exitPending=false;
    Handler handler=new MainActivityHandler(this);
 
	public void onBackPressed() {
		this.finish();
	}
	
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean handled=false;
		// The back key is consumed here and routed to handleBackPress; every other key gets the
		// default handling.
		if(keyCode==android.view.KeyEvent.KEYCODE_BACK){
			this.handleBackPress();
			handled=true;
		}else{
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	};
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These two request codes are passed to the superclass unchanged.
		if(requestCode==131074||requestCode==131073){
			super.onActivityResult(requestCode, resultCode, data);
		}else if(data!=null){
			if(data.getExtras()!=null){
				String result=data.getExtras().getString("pay_result");
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void handleBackPress(){
    	// The first press arms exitPending, shows a short toast and posts message 0 to handler
    	// after 2000 ms; a press while exitPending is still set finishes the activity.
    	if(!this.exitPending){
    		exitPending=true;
    		Toast.makeText(this.getApplicationContext(),"再按一次退出程序" , Toast.LENGTH_SHORT).show();
    		handler.sendEmptyMessageDelayed(0, 2000);
    	}else{
    		this.finish();
    	}
    }
	
	public void finish() {
		super.finish();
	}
	
	
	//-----------------------------------推送相关-----------------------------------
	
	
	//----------初始化信息-----------
	private void initJPush(){
		
		JPushInterface.init(getApplicationContext());//初始化推送信息
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate; the pending delayed message is then
		// dropped so it is not delivered after destruction.
		unregisterReceiver(messageReceiver);	//销毁广播
		if(handler!=null){
			handler.removeMessages(0);
			handler=null;
		}
		super.onDestroy();
	}

	
	//----------广播-----------
	//广播器
	public static final String ACTION_MESSAGE_RECEIVED = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_EXTRAS = "extras";
	public void registerMessageReceiver() {	//注册
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 on a filter for ACTION_MESSAGE_RECEIVED only; the receiver is tied to this
		// activity and must be unregistered in onDestroy.
		filter.setPriority(1000);
		filter.addAction(ACTION_MESSAGE_RECEIVED);
		registerReceiver(messageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {//广播接收器
		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds a text from the message extra plus an extras line only when
			// JPushUtils.isEmpty reports content; a message "hi" with empty extras gives "message
			// : hi\n".
			if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				String messge = intent.getStringExtra(EXTRA_MESSAGE);
				String extras = intent.getStringExtra(EXTRA_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!JPushUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				onMessageReceived(showMsg.toString());	//处理消息
			}
		}
	}
	
	private void onMessageReceived(String messge) {
	}
	
	
	/**
	 * Created by registerMessageReceiver and released in onDestroy.
	 */
	private MessageReceiver messageReceiver ;
	private static final int REQUEST_CODE = 1001;
	//-----------------------------------推送相关-----------------------------------
}
