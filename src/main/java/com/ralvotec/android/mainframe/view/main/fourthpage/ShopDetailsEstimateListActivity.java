/*
 * Shows a shop's comments in a pull-to-refresh list, five per page. onCreate reads the shop id and
 * sets up the view and first load only when an id was passed. Pull-down reloads page one through
 * refreshComments and RefreshCommentsCallback. Pull-up goes through onLoadMore, which requests the
 * next page while currentPage is below totalPages; otherwise it stops the indicator after 300 ms
 * with a bottom-reached toast. Next-page replies come back through EstimateListCallback into
 * showComments, which appends to the adapter.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.ShopEstimateAdapter;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateDTO;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ShopDetailsEstimateListActivity extends Activity {

	/** 门店评价列表 */
	PullToRefreshListView estimateListView;

	/**
	 * Text view for the shop's overall rating, looked up in initView.
	 */
	TextView estimateView;
	/** 门店评价 */
	ShopDetailsEstimateListDTO estimateList;
	/** 门店评论适配器 */
	private ShopEstimateAdapter adapter;
	/** 门店id */
	private long shopId;

	/**
	 * Sent as rows for both the reload and the next-page requests.
	 */
	private final int pageSize = 5;

	/**
	 * currentPage is pre-incremented by loadNextPage, so a value of 1 makes the next request ask
	 * for page 2. totalPages is the limit onLoadMore compares against.
	 */
	int currentPage;
	int totalPages;

	private DisplayImageOptions imageOptions;

	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details_estimate_list_activity);

		// Uses the def drawable while loading, for an empty URI and on failure, and caches in
		// memory and on disk. RGB_565 takes two bytes per pixel instead of ARGB_8888's four, and
		// corners are rounded with radius 20.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def).showImageForEmptyUri(R.drawable.def).showImageOnFail(R.drawable.def).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).build();

		// -1 marks a missing extra; in that case initView is skipped, so no views are bound and
		// nothing is requested.
		shopId = getIntent().getLongExtra("shopId", -1L);
		if (shopId != -1L) {
			initView();
		}

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		progressDialog = Utils.createDialog(this);
		estimateView = (TextView) findViewById(R.id.shop_details_estimate);
		estimateListView = (PullToRefreshListView) findViewById(R.id.shop_details_estimate_list);
		estimateListView.setEmptyView(findViewById(R.id.empty));
		// BOTH enables pull-down and pull-up; the three labels set next are the pull-up texts.
		estimateListView.setMode(PullToRefreshBase.Mode.BOTH);
		estimateListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		estimateListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		estimateListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
		estimateListView.setOnRefreshListener(new EstimateRefreshListener(this));

		// 0 marks the first automatic load, as opposed to the 1 passed for a user's pull-down.
		refreshComments(0);
	}

	final void bindAdapter() {
		adapter = new ShopEstimateAdapter(this, estimateList.getData(), imageOptions);
		estimateListView.setAdapter(adapter);
	}

	/**
	 * When no adapter exists yet, it builds one from estimateList's data and the comments argument
	 * is not used. Otherwise it appends the comments to the adapter's list and notifies it to
	 * redraw.
	 */
	void showComments(List<ShopDetailsEstimateDTO> comments) {
		if (adapter == null) {
			adapter = new ShopEstimateAdapter(this, estimateList.getData(), imageOptions);
			estimateListView.setAdapter(adapter);
		} else {
			adapter.getEstimates().addAll(comments);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadNextPage() {
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		// Incremented before it is sent, so the counter already points at the requested page while
		// the request is in flight.
		params.put("page", ++currentPage);
		params.put("rows", pageSize);
		HttpHelper.post("http://api.service.example/comments/queryShopComments", params, this, progressDialog, new EstimateListCallback(this, this, progressDialog));
	}

	final void onLoadMore() {
		if (currentPage < totalPages) {
			loadNextPage();
		} else {
			// Posted through the list view, so StopRefreshRunnable ends the pull-up indicator on
			// the UI thread 300 ms later.
			estimateListView.postDelayed(new StopRefreshRunnable(this), 300L);
			Toast.makeText(this, "亲，请轻拉，已经到底了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Always asks for page 1 with the same page size. The pulledType value travels with the
	 * callback to say whether this was the first load or a pull.
	 */
	void refreshComments(int pulledType) {
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		params.put("page", 1);
		params.put("rows", pageSize);
		// Shown here explicitly, whereas loadNextPage only hands the dialog to HttpHelper.
		progressDialog.show();
		HttpHelper.post("http://api.service.example/comments/queryShopComments", params, this, progressDialog, new RefreshCommentsCallback(this, this, progressDialog, pulledType));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
