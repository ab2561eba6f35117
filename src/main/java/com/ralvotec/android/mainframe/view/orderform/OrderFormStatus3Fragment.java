/*
 * Shows status-3 orders in a pull-to-refresh list and pages through them from the server.
 * onCreateView inflates the layout, and initViews sets up image options, the loading dialog, the
 * empty view, header and footer labels and an OrderFormStatus3RefreshListener, then loads the
 * first page. loadPage lets only one request through at a time by way of requestReady and turns
 * the zero-based page into the server's one-based currentPage. requestOrders posts that page with
 * an OrderFormStatus3LoadCallback, which stores the rows and totalRows and sends a message to
 * OrderFormStatus3Handler to rebuild the adapter. The package-private fields are the state these
 * classes share, and loadingDialog must exist before requestOrders shows it.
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

public class OrderFormStatus3Fragment extends Fragment {
    /**
     * Sent as the status parameter of every request from this fragment.
     */
    private final int status = 3;
	private View contentView;
	PullToRefreshListView listView;
	List<OrderDto> orders;
	OrderListAdapter adapter;
	DisplayImageOptions imageOptions;
	public Dialog loadingDialog;
	OrderFormActivity activity;
	/**
	 * Zero-based page index: loadPage sends page+1, and a pull-up sets it to
	 * orders.size()/pageSize.
	 */
	int page = 0;
	int pageSize = 15;
	boolean refreshing;
	boolean loadMoreAllowed = true;
	int loadMoreDelay = 5000;
	/**
	 * When true, the load callback adds the rows to orders instead of replacing the list, and on
	 * failure steps page back by one.
	 */
	boolean loadingMore = false;
	/**
	 * Read from the response's totalRows field; while it is 0, a refresh asks for only one page.
	 */
	int totalRows;
	/**
	 * Built with the no-argument Handler constructor, so its messages run on the Looper of the
	 * thread that creates the fragment.
	 */
	Handler handler = new OrderFormStatus3Handler(this);
	PageLoader callback;
	
	public OrderFormStatus3Fragment() {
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
    	// Asks for page 1 through requestOrders itself, so the requestReady check in loadPage does
    	// not apply here.
    	requestOrders(status, 1, pageSize);
        super.onResume();
    }

	/**
	 * False from the moment loadPage starts a request until the load callback sets it back.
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
		loadingDialog = Utils.createDialog(getActivity());
		listView = (PullToRefreshListView) contentView.findViewById(R.id.orderform_services_listview);
		// The load callback decodes each response into orders.getClass(), so every later list has
		// the same class as this one.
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
		listView.setOnRefreshListener(new OrderFormStatus3RefreshListener(this));
        
		// page is still 0 here, so the first request goes out as currentPage 1.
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
		
		// With no activity attached, nothing is sent; only the refresh indicator and the dialog
		// are stopped.
		if (getActivity() == null) {
			// 更新listview
	        if (listView != null && listView.isRefreshing())
	        	listView.onRefreshComplete();
	        // 取消dialog
	        if (loadingDialog != null && loadingDialog.isShowing())
	        	loadingDialog.cancel();
		}else {
			// Zero-based page to one-based currentPage: page 0 is sent as 1.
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
		HttpHelper.post(url, params, getActivity(), loadingDialog, new OrderFormStatus3LoadCallback(this, getActivity(), loadingDialog));
	}
	
	/**
	 * 刷新view
	 */
	public void refresh(){
		refreshing = true;
		// Once rows are known, reloads everything up to the current page in one request: page 1
		// and pageSize 15 give loadPage(0, 30), sent as currentPage 1 with 30 rows.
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
