/*
 * Shows a pull-to-refresh list of the user's orders with status 4, loaded from the server a page
 * at a time. loadOrders guards each request with the idle flag and turns the zero-based page index
 * into the server's one-based page. requestOrders posts the query with a ServiceStatusCallback,
 * which stores totalRows, replaces or appends orders, resets refreshing, loadingMore and idle, and
 * messages the ServiceStatusHandler built in the constructor to redraw the list.
 * ServiceStatusRefreshListener drives pull-down reloads and pull-up page loads by setting
 * refreshing, loadingMore and pageIndex before it calls loadOrders.
 */
package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.OrderListAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.OrderFormActivity;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

import java.util.ArrayList;
import java.util.List;

public class OrderFormServiceStatusFragment extends Fragment {
	OrderListAdapter adapter; 
	DisplayImageOptions imageOptions;
	OrderFormActivity activity;
	/**
	 * Sent as the status parameter of every request this fragment makes.
	 */
	private final int orderStatus = 4;
	public Dialog progressDialog; 
	private View rootView;
	List<OrderDto> orders;
	PullToRefreshListView listView;
	Handler handler;
	/**
	 * Zero-based index of the last page loaded; the server page requested is this value plus one.
	 */
	int pageIndex = 0;
	int pageSize = 15;
	/**
	 * Row count the server last reported; it stays 0 until a reply arrives, and a refresh then
	 * fetches a single page.
	 */
	int totalRows = 0;
	boolean refreshing = false;
	/**
	 * Cleared for cooldownMillis by ServiceStatusCooldownThread after a no-more-orders toast.
	 */
	boolean canLoadMore = true;
	int cooldownMillis = 5000;
	boolean loadingMore = false;
	/**
	 * False while a request started by loadOrders is in flight; the callback sets it back to true,
	 * and loadOrders drops any call made in between.
	 */
	boolean idle = true;
	PageLoader listener;
	public OrderFormServiceStatusFragment(){
		handler = new ServiceStatusHandler(this);
	}
	public void setCallback(PageLoader callback){
		Log.d("test", (callback==null)+"");
		listener = callback; 
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.orderform_services_fragment, container, false);
		initViews();
		
		return rootView;
	}

	

	private void initViews(){
		imageOptions = new DisplayImageOptions.Builder()  
        .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)  
        .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)  
        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)  
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
		progressDialog = Utils.createDialog(getActivity());
		listView = (PullToRefreshListView) rootView.findViewById(R.id.orderform_services_listview);
		orders = new ArrayList<OrderDto>();
		
		listView.setEmptyView(rootView.findViewById(R.id.empty));
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中...");// 刷新时
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新...");// 下来达到一定距离时，显示的提示
		(listView.getLoadingLayoutProxy(true, false))
		.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
		
		// 底部
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");// 刷新时
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
		(listView.getLoadingLayoutProxy(false, true))
				.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
		listView.setOnRefreshListener(new ServiceStatusRefreshListener(this));
		// First load: pageIndex 0 asks the server for page 1 of pageSize rows.
		loadOrders(pageIndex , pageSize);
	}
	
	@Override
	public void onResume() {
		// Calls requestOrders directly, so this request neither checks nor clears idle.
		requestOrders(orderStatus , 1 , pageSize);
		super.onResume();
	}
	
	protected void loadOrders(int currentPage,int pageSize) {
		if(idle){
			idle = false;
			// With no activity attached no request is sent, so the pull animation and the dialog
			// are ended here and idle is restored, because no callback will come to restore it.
			if(getActivity()==null){
				// 刷新中则结束刷新
				if (listView != null && listView.isRefreshing()) {
	    			listView.onRefreshComplete();
	        	}
				if(progressDialog!=null&&progressDialog.isShowing()){
		    		progressDialog.cancel();
		    	}
				idle = true;
				return;
			}else{
				requestOrders(orderStatus , currentPage+1 , pageSize);
			}
		}
		
	}

	
	/**
	 * 加载 订单列表
	 */
	private void requestOrders(int status,int currentPage ,int pageSize) {
		progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        HttpHelper.post("https://api.orders.example/userorder/getuserorder", params, 
        		getActivity() , progressDialog , 
        		new ServiceStatusCallback(this ,getActivity(), progressDialog));
	}
	
	
	
	/**
	 * Reloads from the first server page. Once rows are known it fetches every loaded page in one
	 * request, e.g. pageIndex 2 with pageSize 15 asks for page 1 with 45 rows.
	 */
	public void refresh(){
		refreshing = true; 
		if(totalRows==0){
			loadOrders(0 , pageSize);
		}else{
			loadOrders(0 , pageSize*(pageIndex+1));
		}

	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("order", "OrderFormServiceFragment+"+getActivity());
	}
}
