/*
 * Home tab that shows a pull-to-refresh list of activities loaded from the server. onCreate builds
 * the image options. onCreateView inflates the layout and, when an activity hosts the fragment,
 * wires the address, search and recharge listeners and the list. setupAdapter then binds a
 * HomeAdapter and starts the first load. loadActivities posts the request; ActivityDataCallback
 * writes the parsed list into activities and calls refreshAdapter. The package-private fields
 * context, activityList and activities are the shared state that those helper classes read and
 * write.
 */
package com.ralvotec.android.mainframe.view.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.mainframe.adapter.HomeAdapter;
import com.ralvotec.android.mainframe.dto.ActivityDTO;
import com.ralvotec.android.pulltorefresh.PullToRefreshBase;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeFragment extends Fragment {

	/****************************** 图片处理 **************************************/
	private DisplayImageOptions imageOptions;

	/*****************************
	 * 界面元素
	 **************************************/
	private LinearLayout addressLayout;
	private LinearLayout searchLayout;
	private ImageView rechargeButton;
	/**
	 * Package-private so that ActivityDataCallback can end the refresh state when a reply arrives.
	 */
	PullToRefreshListView activityList;
	private TextView emptyView;

	/****************************** 数据 **************************************/
	List<ActivityDTO> activities;

	private View rootView;

	/**
	 * Set from getActivity() in onCreateView and null before then; the listeners and the callback
	 * use it for toasts, intents and the request.
	 */
	Context context;

	/************************************ 适配器 **************************************/
	private HomeAdapter activityAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built once per fragment instance. The loading, empty-URI and failure images are all
		// R.drawable.def, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
		super.onCreate(savedInstanceState);
		/***************************** 图片选项 ******************************/
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.def)
				.showImageForEmptyUri(R.drawable.def).showImageOnFail(R.drawable.def).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.home_page_fragment_new, container,
				false);
		context = getActivity();
		// Without a host activity there is no context for the listeners or the request, so
		// initViews is skipped and no view is returned.
		if (context == null) {
			return null;
		} else {
			initViews();
			return rootView;
		}
	}

	private void initViews() {
		addressLayout = (LinearLayout) rootView
				.findViewById(R.id.home_page_address);
		addressLayout.setOnClickListener(new AddressClickListener(this));
		searchLayout = (LinearLayout) rootView.findViewById(R.id.shop_search_home);
		searchLayout.setOnClickListener(new SearchShopClickListener(this));
		rechargeButton = (ImageView) rootView.findViewById(R.id.home_recharge);
		rechargeButton.setOnClickListener(new RechargeClickListener(this));
		activityList = (PullToRefreshListView) rootView
				.findViewById(R.id.home_page_content);
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		activityList.setEmptyView(emptyView);
		// Only a pull down from the top of the list triggers a refresh.
		activityList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		activityList.setOnRefreshListener(new ActivityRefreshListener(this));
		setupAdapter();
	}

	/**
	 * 创建适配器
	 */
	private void setupAdapter() {
		// The adapter survives view recreation. On first creation activities has not been loaded
		// yet, so it is built with a null list.
		if (activityAdapter == null) {
			activityAdapter = new HomeAdapter(context, imageOptions, activities);
		}
		activityList.setAdapter(activityAdapter);
		// Every creation of the view starts a new server load.
		loadActivities();
	}

	/**
	 * 刷新适配器数据
	 */
	final void refreshAdapter() {
		// A null or empty result leaves the adapter's previous items in place, so a reload that
		// returns nothing does not clear the list.
		if (activities != null && activities.size() > 0) {
			activityAdapter.setItems(activities);
			activityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载活动
	 */
	final void loadActivities() {
		String uri = "http://api.shop.example/activity/getAllActivity";
		// Sent with no parameters and no progress dialog; the callback is given this fragment so
		// it can deliver the results back.
		HttpHelper.post(uri, context, null,
				new ActivityDataCallback(this, context, null));
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only the shared ImageLoader's memory cache is cleared; the disk cache enabled in
		// onCreate stays.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory cache is also dropped each time the fragment pauses, so images reload from
		// disk or network after it resumes.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
