/*
 * Shows orders in five status pages in a ViewPager, with a tab bar whose labels carry counts and
 * an underline indicator that slides to the selected tab. onCreate must find the views, then size
 * the indicator to a fifth of the screen width, then build the pager, and only then jump to the
 * page named by the "redirect" extra. Each page gets this activity as its PageLoader callback and
 * reports a total that loadPage writes into its tab label. RESULT_OK activity results are routed
 * to page fragments by request code, and every resume after the first asks all five pages to
 * refresh.
 */
package com.ralvotec.android.mainframe.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceFragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceFragment2;
import com.ralvotec.android.mainframe.view.orderform.OrderFormServiceStatusFragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormStatus5Fragment;
import com.ralvotec.android.mainframe.view.orderform.OrderFormStatus6Fragment;
import com.ralvotec.android.mainframe.view.orderform.PageLoader;
import com.ralvotec.android.widgets.MyTextView;

import java.util.ArrayList;

public class OrderFormActivity extends FragmentActivity implements PageLoader{

	private TextView titleText;
	private ViewPager viewPager;
	private ImageView indicator; //动画图片
	private LinearLayout tabPendingLayout;
	private LinearLayout tabAcceptedLayout;
	private LinearLayout tabServingLayout;
	private LinearLayout tabCompletedLayout;
	private LinearLayout tabCancelledLayout;
	private MyTextView pendingLabel;
	private MyTextView acceptedLabel;
	private MyTextView servingLabel;
	private MyTextView completedLabel;
	private MyTextView cancelledLabel;

	private View rootView;

	/**
	 * Start index for the indicator animation, updated on each page selection.
	 */
	private int currentPage=0;
	/**
	 * A fifth of the screen width in pixels, set by initIndicator; 216 on a 1080-pixel-wide
	 * screen.
	 */
	private int tabWidth=0;//tab宽度

	/**
	 * Pages in pager order 0 to 4; the adapter and getFragment read it, so it is filled before the
	 * adapter is set.
	 */
	private ArrayList<Fragment> fragments=null;

	PageChangeListener pageListener;
	FragmentAdapter pagerAdapter;

	OrderFormServiceFragment2 pendingFragment;
	OrderFormServiceFragment acceptedFragment;
	OrderFormServiceStatusFragment servingFragment;
	OrderFormStatus5Fragment completedFragment;
	OrderFormStatus6Fragment cancelledFragment;
	/**
	 * False until the first onResume, so the initial resume skips the refresh.
	 */
	private boolean hasResumed = false;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderform_fragment);
		initViews();
		initIndicator();//初始化导航位置小动画
		initPager();


		Log.d("order","1-");
		restoreRedirect(savedInstanceState);
	}
	

	private void restoreRedirect(Bundle savedInstanceState){
		// The "redirect" extra chooses the starting page, default 0; this runs after initPager so
		// the pager already has its adapter.
		int pos=this.getIntent().getIntExtra("redirect", 0);
		viewPager.setCurrentItem(pos);
	}
	
	private void initViews(){
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.order);
		pendingLabel = (MyTextView) findViewById(R.id.textview_pending);
		acceptedLabel = (MyTextView) findViewById(R.id.textview_beaccept);
		servingLabel = (MyTextView) findViewById(R.id.textview_services);
		completedLabel = (MyTextView) findViewById(R.id.textview_completed);
		cancelledLabel = (MyTextView) findViewById(R.id.textview_refusal);


		viewPager = (ViewPager) findViewById(R.id.myviewpager);
		indicator = (ImageView) findViewById(R.id.iv_bottom_line);
		tabPendingLayout = (LinearLayout) findViewById(R.id.linear_viewpager_0);
		tabAcceptedLayout = (LinearLayout) findViewById(R.id.linear_viewpager_1);
		tabServingLayout = (LinearLayout) findViewById(R.id.linear_viewpager_2);
		tabCompletedLayout = (LinearLayout) findViewById(R.id.linear_viewpager_3);
		tabCancelledLayout = (LinearLayout) findViewById(R.id.linear_viewpager_4);
		
		tabPendingLayout.setOnClickListener(new TabClickListener(0));
		tabAcceptedLayout.setOnClickListener(new TabClickListener(1));
		tabServingLayout.setOnClickListener(new TabClickListener(2));
		tabCompletedLayout.setOnClickListener(new TabClickListener(3));
		tabCancelledLayout.setOnClickListener(new TabClickListener(4));
	}

	/**
	 * Returns the page at that pager index; an index outside 0 to 4 throws
	 * IndexOutOfBoundsException.
	 */
	public Fragment getFragment(int index){
		Log.d("test", index+"=="+fragments);
		return fragments.get(index);
	}

	private void initPager() {
		// After recreation the adapter reuses the restored pages, so those are picked up here.
		pendingFragment = findPage(0) != null ? (OrderFormServiceFragment2) findPage(0) : new OrderFormServiceFragment2();
		acceptedFragment = findPage(1) != null ? (OrderFormServiceFragment) findPage(1) : new OrderFormServiceFragment();
		servingFragment = findPage(2) != null ? (OrderFormServiceStatusFragment) findPage(2) : new OrderFormServiceStatusFragment();
		completedFragment = findPage(3) != null ? (OrderFormStatus5Fragment) findPage(3) : new OrderFormStatus5Fragment();
		cancelledFragment = findPage(4) != null ? (OrderFormStatus6Fragment) findPage(4) : new OrderFormStatus6Fragment();

		// Every page reports its order count to loadPage through this callback.
		acceptedFragment.setCallback(this);
		pendingFragment.setCallback(this);
		servingFragment.setCallback(this);
		completedFragment.setCallback(this);
		cancelledFragment.setCallback(this);
		
		fragments = new ArrayList<Fragment>();

		fragments.add(pendingFragment);
		fragments.add(acceptedFragment);
		fragments.add(servingFragment);
		fragments.add(completedFragment);
		fragments.add(cancelledFragment);

		pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		pageListener = new PageChangeListener();
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(0);
		// A limit of 5 with five pages keeps every page fragment alive, so refreshes in onResume
		// and result dispatch reach created fragments.
		viewPager.setOffscreenPageLimit(5);
	}
	
	private Fragment findPage(int position){
		// Builds the tag FragmentPagerAdapter gives its pages from the container id and position.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + position);
	}

	private void initIndicator(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels;
		// Height -1 is MATCH_PARENT; the width matches one of five equal tabs.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width/5, -1);
		indicator.setLayoutParams(para);

		this.tabWidth=width/5;
	}
	
	public void onTitleClick(View v){		
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}	
	}

	/**
	 * 将结果分发给对应的Fragment
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are dispatched: request codes 1 to 5 go to pages 0 to 4, code 10
		// also goes to the pending page, and other codes are dropped.
		if (resultCode == RESULT_OK){

			switch (requestCode) {
			case 1:
				pendingFragment.onActivityResult(requestCode, resultCode, data);

				break;
			case 2:
				acceptedFragment.onActivityResult(requestCode, resultCode, data);
				break;
				
			case 3:
				servingFragment.onActivityResult(requestCode, resultCode, data);
				break;
				
			case 4:
				completedFragment.onActivityResult(requestCode, resultCode, data);
				break;
				
			case 5:
				cancelledFragment.onActivityResult(requestCode, resultCode, data);
				break;
			
			case 10:
				pendingFragment.onActivityResult(requestCode, resultCode, data);
				break;

			default:
				break;
			}

		}
		
	}

	@Override
	public void onResume() {
		// Skipped on the first resume, when the pages have only just been built.
		if(hasResumed){
			pendingFragment.refresh();
			acceptedFragment.refreshOrders();
			servingFragment.refresh();
			completedFragment.refresh();
			cancelledFragment.refresh();
		}
		hasResumed=true;
		super.onResume();
	}

	/**
	 * Moves the pager to a fixed tab position, which in turn fires onPageSelected.
	 */
	class TabClickListener implements View.OnClickListener{
		private int position=0;
		public TabClickListener(int pos){
			position=pos;
		}

		public void onClick(View v) {
			OrderFormActivity.this.viewPager.setCurrentItem(position);
		}
	}

	public class FragmentAdapter extends FragmentPagerAdapter {


		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public int getCount() {
			return fragments.size();
		}

		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// The indicator slides from currentPage*tabWidth to arg0*tabWidth, with the start
			// reset to 0 when the recorded page is selected again; with tabWidth 216, page 1 to
			// page 3 moves x from 216 to 648.
			if(arg0 == currentPage){
				currentPage=0;
			}
			TranslateAnimation trans=null;
			trans=new TranslateAnimation(currentPage*tabWidth,tabWidth*arg0, 0, 0);
			// All five labels are reset to grey before the selected one is highlighted.
			pendingLabel.setTextColor(Color.parseColor("#666666"));
			acceptedLabel.setTextColor(Color.parseColor("#666666"));
			servingLabel.setTextColor(Color.parseColor("#666666"));
			completedLabel.setTextColor(Color.parseColor("#666666"));
			cancelledLabel.setTextColor(Color.parseColor("#666666"));

			switch (arg0) {
			case 0:
				pendingLabel.setTextColor(Color.parseColor("#5FB8F5"));
				break;
			case 1:
				acceptedLabel.setTextColor(Color.parseColor("#5FB8F5"));
				break;
			case 2:
				servingLabel.setTextColor(Color.parseColor("#5FB8F5"));
				break;
			case 3:
				completedLabel.setTextColor(Color.parseColor("#5FB8F5"));
				break;
			case 4:
				cancelledLabel.setTextColor(Color.parseColor("#5FB8F5"));
				break;
			}

			if(trans!=null){
				currentPage=arg0;//change current position as selected
				trans.setDuration(300);
				// Keeps the indicator at its end position after the animation stops.
				trans.setFillAfter(true);
				indicator.startAnimation(trans);
			}

		}
	}

	@Override
	public void loadPage(int page, int total) {
		// Writes a page's reported total into its tab label, so loadPage(1, 3) shows "待受理(3)"; a
		// page outside 0 to 4 is ignored.
		switch (page) {
		case 0:
			pendingLabel.setText("待支付(" + total + ")");
			break;
		case 1:
			acceptedLabel.setText("待受理(" + total + ")");
			break;
		case 2:
			servingLabel.setText("服务中(" + total + ")");
			break;
		case 3:
			completedLabel.setText("已完成(" + total + ")");
			break;
		case 4:
			cancelledLabel.setText("已取消(" + total + ")");
			break;
		}
	}
	
	@Override
    public void finish() {
		super.finish();
		// Plays the slide-out transition as the activity closes.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}
}
