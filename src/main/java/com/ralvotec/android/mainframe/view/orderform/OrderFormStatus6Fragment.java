/*
 * Shows status-6 orders in a pull-to-refresh list and loads them from the server one page at a
 * time. onCreateView inflates the layout, and initViews sets up image options, the loading dialog,
 * the empty view, pull labels and an OrderFormStatus6RefreshListener before asking for the first
 * page. loadPage allows only one pending request by way of requestReady and converts the
 * zero-based page into currentPage. requestOrders posts that page with an
 * OrderFormStatus6LoadCallback, which updates orders, totalRows and the flags and then sends a
 * message to OrderFormStatus6Handler. That handler rebuilds or refreshes the adapter and reports
 * totalRows to the PageLoader under index 4.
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

/**
 * 订单状态6的订单列表
 *
 */
public class OrderFormStatus6Fragment extends Fragment {
    /**
     * Value sent as the status parameter with every order request.
     */
    private final int status = 6;
	private View contentView;
	PullToRefreshListView listView;
	List<OrderDto> orders;
	OrderListAdapter adapter;
	DisplayImageOptions imageOptions;
	public Dialog loadingDialog;
	OrderFormActivity activity;
	/**
	 * Zero-based; the server receives page+1, and a pull-up recomputes it as
	 * orders.size()/pageSize, so 30 rows held give page 2.
	 */
	int page = 0;
	int pageSize = 15;
	/**
	 * Set by refresh or a pull-down; the load callback then clears orders before storing the
	 * response and resets this flag.
	 */
	boolean refreshing;
	/**
	 * Switched off for loadMoreDelay milliseconds by OrderFormStatus6DelayThread after the last
	 * page has been reached.
	 */
	boolean loadMoreAllowed = true;
	int loadMoreDelay = 5000;
	boolean loadingMore = false;
	/**
	 * Total count from the server's totalRows field; a pull-up loads more only while it exceeds
	 * orders.size().
	 */
	int totalRows;
	Handler handler = new OrderFormStatus6Handler(this);
	/**
	 * Optional listener; OrderFormStatus6Handler calls loadPage(4, totalRows) on it after each
	 * successful load.
	 */
	PageLoader callback;

	public OrderFormStatus6Fragment() {
		super();
	}

	/**
	 * 设置切页时统计数字更新回调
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
    	// Uses requestOrders for page 1 directly, so loadPage's requestReady check is not applied.
    	requestOrders(status, 1, pageSize);
        super.onResume();
    }

	/**
	 * Cleared by loadPage when a request starts and set again by the load callback when it ends.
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
		// Must exist before any request, since requestOrders calls show on it.
		loadingDialog = Utils.createDialog(getActivity());
		listView = (PullToRefreshListView) contentView.findViewById(R.id.orderform_services_listview);
		// Responses are decoded into this list's class, so later lists stay ArrayLists too.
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
		listView.setOnRefreshListener(new OrderFormStatus6RefreshListener(this));
        
		// With page at 0, the first request is sent as currentPage 1.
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
		
		// No request is sent without an activity; the refresh indicator and dialog are simply
		// stopped.
		if (getActivity() == null) {
			// 更新listview
	        if (listView != null && listView.isRefreshing())
	        	listView.onRefreshComplete();
	        // 取消dialog
	        if (loadingDialog != null && loadingDialog.isShowing())
	        	loadingDialog.cancel();
		}else {
			// The server counts pages from 1, so page 0 goes out as currentPage 1.
			requestOrders(status, page+1, pageSize);
		}
	}

	/**
	 * 请求服务单列表
	 * @param status
	 * @param currentPage
	 * @param pageSize
	 */
	private void requestOrders(int status, int currentPage, int pageSize) {
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("status", status);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);
		String url = "https://api.orders.example/userorder/getuserorder";
		HttpHelper.post(url, params, getActivity(), loadingDialog, new OrderFormStatus6LoadCallback(this, getActivity(), loadingDialog));
	}
	
	/**
	 * 刷新view
	 */
	public void refresh(){
		refreshing = true;
		// When totalRows is known, everything shown so far is fetched again at once: page 1 gives
		// loadPage(0, 30), sent as currentPage 1 with 30 rows.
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
