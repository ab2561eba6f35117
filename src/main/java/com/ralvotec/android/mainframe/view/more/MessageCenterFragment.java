/*
 * Shows a two-tab message center: a ViewPager whose adapter builds one pull-to-refresh list per
 * tab, tied to a SlidingTabLayout that shows the tab titles. When a page is instantiated, it sets
 * the shared messageType to its position plus one and calls loadMessages. loadMessages posts page,
 * rows and messageType to the push-message endpoint and passes that page's list view to
 * MessageListCallback. Because messageType is shared fragment state, each request carries whatever
 * value was set just before its call.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.MessageAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.thirdpage.SlidingTabLayout;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.comsystem.MessageDto;

import java.util.ArrayList;

/**
 * 类   名：消息中心<br/>
 */
public class MessageCenterFragment extends Fragment {

	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	MessageAdapter messageAdapter;
	private Dialog dialog;
	/**
	 * This private field is never changed here, so every request asks for page 1 with 20 rows.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Read whenever a page's request is built; each page sets it to its own type (position + 1)
	 * before it loads.
	 */
	int messageType = 1;
	ArrayList<MessageDto> messages = new ArrayList<MessageDto>(); 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_center, container, false);
		// Created here, before any page load, because loadMessages passes this dialog to both
		// HttpHelper and the callback.
		dialog = Utils.createDialog(getActivity());

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new MessageCenterPagerAdapter());
		viewPager.setOnPageChangeListener(new MessagePageChangeListener(MessageCenterFragment.this));

		tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		tabLayout.setCustomTabView(R.layout.fragment_message_center_title, R.id.message_center_title_text);
		tabLayout.setViewPager(viewPager);
	}

	public void loadMessages(PullToRefreshListView listView){
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("rows", pageSize);
		params.put("messageType", messageType);

		HttpHelper.post("http://api.example/general/getPushMessage", params, getActivity(), dialog, new MessageListCallback(MessageCenterFragment.this, this.getActivity(), dialog, listView));
	}
	
	
	
	

	//-----------------------------------------
	//---------------模块内部类开始--------------
	//-----------------------------------------

	class MessageCenterPagerAdapter extends PagerAdapter {

		final MessageCenterFragment fragment = MessageCenterFragment.this;

		@Override
		public int getCount() {
			// Position 0 is the personal-message tab and position 1 the order-assistant tab,
			// giving messageType 1 and 2.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself, as instantiateItem returns the view it
			// adds.
			return object == view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "我的消息" : "订单助手";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_message_center_pageview, container, false);
			PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.message_center_listview);
			
			listView.setOnRefreshListener(new PullRefreshListener(MessageCenterPagerAdapter.this, position, listView));
			// Set just before loadMessages so this page's request carries its own type; for
			// example, position 1 sends 2. Creating the next page overwrites the field again.
			messageType = position + 1;
			loadMessages(listView);
			container.addView(view);
			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object here is the view added in instantiateItem, so it can be removed directly.
			container.removeView((View) object);
		}

	}

}
