/*
 * Shows status-5 orders in a pull-to-refresh list, fetched page by page from the server.
 * onCreateView inflates the layout, and initViews configures image options, the loading dialog,
 * the empty view, header and footer labels and a PullRefreshListener, then requests the first
 * page. loadPage lets only one request run at a time by way of requestReady and maps the
 * zero-based page to the server's currentPage. requestOrders posts that page with an
 * OrderListCallback. OrderFormStatus5Handler, held in the handler field, rebuilds the adapter on
 * message 1 and reports totalRows to the PageLoader under index 3.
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

public class OrderFormStatus5Fragment extends Fragment {
    /**
     * Every request from this fragment carries this as its status parameter.
     */
    private final int status = 5;
	private View contentView;
	PullToRefreshListView listView;
	List<OrderDto> orders;
	OrderListAdapter adapter;
	DisplayImageOptions imageOptions;
	public Dialog loadingDialog;
	OrderFormActivity activity;
	/**
	 * Zero-based page index; loadPage adds 1 before sending it, so page 2 is requested as
	 * currentPage 3.
	 */
	int page = 0;
	int pageSize = 15;
	boolean refreshing;
	boolean loadMoreAllowed = true;
	int loadMoreDelay = 5000;
	/**
	 * Tells whether the pending request is a load-more page, which decides whether its rows are
	 * added to orders or replace them.
	 */
	boolean loadingMore = false;
	/**
	 * Zero until a response reports totalRows, and refresh then asks for a single page.
	 */
	int totalRows;
	Handler handler = new OrderFormStatus5Handler(this);
	/**
	 * May stay null; the handler reports totalRows only when it is set.
	 */
	PageLoader callback;
	
	public OrderFormStatus5Fragment() {
		super();
	}
	
	/**
	 * 设置数据集更新回调
	 * @param callback
	 */
	public void setCallback(PageLoader callback) {
		Log.d("test",(callback == null)+"");
		this.callback = callback;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.orderform_services_fragment, container, false);
		initViews();
		return contentView;
	}
	
	@Override
    public void onResume() {
    	// Goes straight to requestOrders for page 1, without the requestReady check that loadPage
    	// makes.
    	requestOrders(status, 1, pageSize);
        super.onResume();
    }

	/**
	 * True when no request is pending; loadPage clears it before sending.
	 */
	boolean requestReady = true;
	private void initViews() {
		// 列表项图片的显示配置
		imageOptions = new DisplayImageOptions.Builder()  
		        .showImageForEmptyUri(R.drawable.ic_launcher)
		        .showImageOnFail(R.drawable.ic_launcher)
		        .cacheInMemory(true)
		        .cacheOnDisk(true)
		        .imageScaleType(ImageScaleType.EXACTLY)  
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .considerExifParams(true)
		        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
		        .build()
		        ;
		// Created here, before the first loadPage below, because requestOrders shows this dialog
		// on every call.
		loadingDialog = Utils.createDialog(getActivity());
		listView = (PullToRefreshListView) contentView.findViewById(R.id.orderform_services_listview);
		// The class of this list is passed on when responses are decoded, so later lists stay
		// ArrayLists.
		orders = new ArrayList<OrderDto>();
		
		//设置listview euipty视图
		listView.setEmptyView(contentView.findViewById(R.id.empty));
		
		//设置刷新label
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新...");
		listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
		
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
		listView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
		
		// 设置上下拉刷新监听
		listView.setOnRefreshListener(new PullRefreshListener(this));
        
		// page is 0, so this first request asks for currentPage 1.
		loadPage(page, pageSize);
        
	}
	
	/**
	 * 加载
	 * @param page
	 * @param pageSize
	 */
	protected void loadPage(int page,int pageSize){
		
		//如果没有加载完毕,终止新的加载
		if(!requestReady) return;
		requestReady = false;
		
		// Detached fragments send no request and only stop the refresh indicator and the dialog.
		if (getActivity() == null) {
			// 更新listview
	        if (listView != null && listView.isRefreshing())
	        	listView.onRefreshComplete();
	        // 取消dialog
	        if (loadingDialog != null && loadingDialog.isShowing())
	        	loadingDialog.cancel();
		}else {
			// Maps the zero-based page to the server's one-based currentPage.
			requestOrders(status, page+1, pageSize);
		}
	}

	private void requestOrders(int status, int currentPage, int pageSize) {
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("status", status);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		String url = "https://api.orders.example/userorder/getuserorder";
		HttpHelper.post(url, params, getActivity(), loadingDialog, new OrderListCallback(this, getActivity(), loadingDialog));
	}
	
	/**
	 * 刷新view
	 */
	public void refresh(){
		refreshing = true;
		// Example: with totalRows known, page 2 and pageSize 15 reload rows 1 to 45 as currentPage
		// 1 with pageSize 45.
		if(totalRows == 0)
			loadPage(0, pageSize);
		else
			loadPage(0, pageSize*(page+1));
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("order", "OrderFormServiceFragment+"+getActivity());
	}
}
