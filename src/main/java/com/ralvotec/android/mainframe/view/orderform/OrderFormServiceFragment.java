/*
 * Shows a paged, pull-to-refresh list of the user's orders, always requested with status 2.
 * initViews sets up the list and asks for the first page. loadPage lets one request run at a time
 * through canRequest, and fetchOrders posts it with an OrderListLoadCallback. That callback
 * updates orders, totalRows and the flags, then posts a message to handler, which binds or
 * refreshes the adapter. OrderListRefreshListener drives reloads and next-page loads by changing
 * pageIndex, refreshing and loadingMore before it calls loadPage.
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

public class OrderFormServiceFragment extends Fragment {

	
	/**
	 * Sent as the "status" parameter on every list request.
	 */
	private final int statusFilter = 2;
	/**
	 * pageIndex is zero-based and loadPage adds 1 before sending, so pageIndex 2 requests
	 * currentPage 3. totalRows is the server's total from the last parsed reply.
	 */
	int pageIndex = 0, pageSize = 15, totalRows = 0;
	/**
	 * refreshing makes the next parsed reply clear orders, and loadingMore makes it append.
	 * canRequest is false while a request is in flight. canLoadMore is false during the cooldown
	 * that follows a "no more orders" toast.
	 */
	boolean refreshing = false, canLoadMore = true, loadingMore = false,
			canRequest=true;
	/**
	 * Cooldown length in milliseconds, passed to Thread.sleep by PaginationCooldownThread.
	 */
	int loadMoreDelay = 5000;
	OrderListAdapter orderAdapter;
	List<OrderDto> orders;
	/**
	 * After each successful load the handler calls callback.loadPage(1, totalRows).
	 */
	PageLoader callback;
	OrderFormActivity orderFormActivity;

	public Dialog progressDialog;
	PullToRefreshListView listView;
	Handler handler = new OrderFormServiceHandler(this);

	DisplayImageOptions imageOptions;
	private View rootView;

	/**
	 * The log line records only whether the callback passed in is null.
	 */
	public void setCallback(PageLoader callback) {
		Log.d("test", (callback == null) + "");
		this.callback = callback;
	}

	public OrderFormServiceFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.orderform_services_fragment,
				container, false);
		initViews();
		return rootView;
	}
	@Override
	public void onResume() {
		// This calls fetchOrders directly, so the canRequest gate in loadPage is bypassed and page
		// 1 is requested every time the fragment resumes.
		fetchOrders(statusFilter, 1, pageSize);
		super.onResume();
	}
	private void initViews() {

		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

		// The dialog has to exist before any fetch, because fetchOrders calls
		// progressDialog.show(). initViews runs in onCreateView, which comes before onResume.
		progressDialog = Utils.createDialog(getActivity());

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.orderform_services_listview);
		orders = new ArrayList<OrderDto>();

		listView.setEmptyView(rootView.findViewById(R.id.empty));

		// The proxy for (true, false) sets the header shown on pull-down; the one for (false,
		// true) sets the footer shown on pull-up.
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新...");
		listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(
				getResources().getDrawable(R.drawable.default_ptr_rotate));

		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
		listView.getLoadingLayoutProxy(false, true).setLoadingDrawable(
				getResources().getDrawable(R.drawable.default_ptr_flip));

		listView.setOnRefreshListener(new OrderListRefreshListener(this));

		// With pageIndex 0 and pageSize 15 this sends currentPage 1 with pageSize 15.
		loadPage(pageIndex, pageSize);
	}

	protected void loadPage(int page, int pageSize) {
		// While a request is in flight, the call is dropped without any notice.
		// OrderListLoadCallback sets canRequest back to true when a reply arrives.
		if(canRequest){
			canRequest = false;
			// With no attached activity, only the pull indicator and the dialog are closed, and no
			// request is sent.
			if (getActivity() == null) {
				if (listView != null && listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			} else {
				fetchOrders(statusFilter, page + 1, pageSize);
			}
		}
	}

	private void fetchOrders(int status, int currentPage, int pageSize) {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("status", status);
		params.put("currentPage", currentPage);
		params.put("pageSize", pageSize);

		HttpHelper.post("https://api.shop.example/userorder/getuserorder", params,
				getActivity(), progressDialog, new OrderListLoadCallback(this,
						getActivity(), progressDialog));
	}

	/**
	 * Reloads every row loaded so far in a single page. With pageIndex 2 it calls loadPage(0, 45),
	 * which sends currentPage 1 and pageSize 45; when totalRows is 0 it asks for 15 rows.
	 */
	public void refreshOrders() {
		refreshing = true;
		if (totalRows == 0) {
			loadPage(0, pageSize);
		} else {
			loadPage(0, pageSize * (pageIndex + 1));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("order", "OrderFormServiceFragment+" + getActivity());
	}

}
