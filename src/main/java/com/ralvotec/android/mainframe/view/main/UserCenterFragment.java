/*
 * Shows the user-center screen. onCreateView inflates the layout, looks up every view, builds the
 * head-image options and registers this fragment as click listener for those views. On each
 * onResume, unless MainActivity.homeRequested is set, it posts a user-info request.
 * AccountUserCallback parses the reply, saves userDto and sends it through messageHandler to
 * showUserInfo, which fills the views. Clicks open other screens with a slide-in transition, and
 * ApiConfig.loggedIn decides between the user-info and login screens.
 */
package com.ralvotec.android.mainframe.view.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.activity.VerificationActivity;
import com.ralvotec.android.mainframe.view.more.MoreLoveBeanActivity;
import com.ralvotec.android.mainframe.view.more.MoreMessageCenterActivity;
import com.ralvotec.android.mainframe.view.more.MoreSetActivity;
import com.ralvotec.android.mainframe.view.more.MoreStroesActivity;
import com.ralvotec.android.mainframe.view.more.MoreUserInfoActivity;
import com.ralvotec.android.mainframe.view.more.MoreVoucherActivity;
import com.ralvotec.android.mainframe.view.more.MoreWalletActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralvotec.common.dto.account.AccountUserDto;

/**
 * 用户中心
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * 定义Fragment的根布局
	 */
	private View rootView;
	private ImageView headImage;
	private ImageView moreButton;
	/**
	 * Last DTO written by AccountUserCallback; it is null until a reply has been parsed, and
	 * onClick passes it to the user-info screen.
	 */
	AccountUserDto userDto;
	private RelativeLayout attentionShopLayout;
	private TextView userNameText;
	private TextView addressText;
	private TextView attentionNumText;
	private TextView phoneText;

	private RelativeLayout messageCenterLayout;
	private RelativeLayout accountSecurityLayout;
	private RelativeLayout myOrderLayout;
	private TextView balanceText;
	private TextView couponsText;
	private TextView beanText;

	private RelativeLayout orderOneLayout;
	private RelativeLayout orderTwoLayout;
	private RelativeLayout orderThreeLayout;
	private RelativeLayout orderFourLayout;
	private LinearLayout reserveBalanceLayout;
	private LinearLayout couponsLayout;
	private LinearLayout beanLayout;

	private TextView orderToPayCountText;
	private TextView orderToAcceptCountText;
	private TextView collectingCountText;
	private TextView orderAcceptedCountText;
	/**
	 * Captured in onCreateView and used for overridePendingTransition after every startActivity in
	 * onClick.
	 */
	Activity activity;
	Dialog loadingDialog;
	private final int firstType = 1;
	private final int secondType = 2;
	/**
	 * Built in findViews, so loadHeadImage depends on onCreateView having run first.
	 */
	DisplayImageOptions displayOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * 实例化rootView
		 */
		rootView = inflater.inflate(R.layout.fragment_usercenter, container,
				false);

		// With no host activity the method returns before findViews, leaving every view field
		// unset.
		if (getActivity() == null)
			return null;

		// findViews must run before bindClickListeners, which dereferences every field it assigns.
		activity = getActivity();
		// 2.查找Fragment的所有控件
		findViews();
		// 3.为Fragment中的控件绑定监听器
		bindClickListeners();
		return rootView;
	}

	/**
	 * A no-arg Handler binds to the looper of the thread that constructs the fragment. The
	 * callback therefore hands over the DTO as a message, and showUserInfo runs on that thread.
	 */
	Handler messageHandler = new UserCenterHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		// Every resume refetches while homeRequested is false, so returning from another screen
		// refreshes the shown numbers.
		if (!MainActivity.homeRequested) {
			loadUserInfo();
		}

	}

	private void loadUserInfo() {
		// No request parameters and no progress dialog are passed; the reply reaches
		// AccountUserCallback.
		HttpHelper.post("https://api.shopapp.example/account/getUser", getActivity(), null,
				new AccountUserCallback(this, getActivity(), null));
	}

	/**
	 * Called from UserCenterHandler for message code 0; it writes to view fields that findViews
	 * must already have set.
	 */
	final void showUserInfo(AccountUserDto dto) {
		loadHeadImage(dto.getIcon(), headImage);
		userNameText.setText(dto.getNickName());
		addressText.setText(dto.getReceiptAddr());
		attentionNumText.setText(String.valueOf(dto.getShopCount()));
		balanceText.setText(String.valueOf(dto.getAccountBalance()));
		couponsText.setText(String.valueOf(dto.getSaleRoll()));
		beanText.setText(String.valueOf(dto.getLoveBean()));
		// Order counts above 99 are capped for display: 120 shows "99+", 99 shows "99". The same
		// rule applies to the other three order counts, while shop count, balance, coupons and
		// beans are shown in full.
		if (dto.getOrderToPayCount() > 99) {
			orderToPayCountText.setText("99+");
		} else {
			orderToPayCountText.setText(String.valueOf(dto
					.getOrderToPayCount()));
		}
		if (dto.getOrderToAcceptCount() > 99) {
			orderToAcceptCountText.setText("99+");
		} else {
			orderToAcceptCountText.setText(String.valueOf(dto
					.getOrderToAcceptCount()));
		}
		phoneText.setText(dto.getPhoneNumber());
		if (dto.getCollectingCount() > 99) {
			collectingCountText.setText("99+");
		} else {
			collectingCountText.setText(String.valueOf(dto.getCollectingCount()));
		}
		if (dto.getOrderAcceptedCount() > 99) {
			orderAcceptedCountText.setText("99+");
		} else {
			orderAcceptedCountText.setText(String.valueOf(dto
					.getOrderAcceptedCount()));
		}
	}

	private void loadHeadImage(String headImageUrl, ImageView imageV) {
		// Uses displayOptions, so an empty URL or a failed load shows the default head drawable.
		ImageLoader.getInstance().displayImage(headImageUrl, imageV,
				displayOptions, new HeadImageLoadListener(this));
	}

	/**
	 * 给Fragment的组件设置监听器
	 */
	private void bindClickListeners() {
		headImage.setOnClickListener(this);
		userNameText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		messageCenterLayout.setOnClickListener(this);
		accountSecurityLayout.setOnClickListener(this);
		myOrderLayout.setOnClickListener(this);
		orderOneLayout.setOnClickListener(this);
		orderTwoLayout.setOnClickListener(this);
		orderThreeLayout.setOnClickListener(this);
		orderFourLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		reserveBalanceLayout.setOnClickListener(this);
		couponsLayout.setOnClickListener(this);
		beanLayout.setOnClickListener(this);
		attentionShopLayout.setOnClickListener(this);
	}

	/**
	 * 查找Fragment需要的各种组件
	 */
	private void findViews() {
		attentionShopLayout = ((RelativeLayout) rootView
				.findViewById(R.id.attention_shop));
		orderToPayCountText = (TextView) rootView
				.findViewById(R.id.uc_order_one_num);
		orderToAcceptCountText = (TextView) rootView
				.findViewById(R.id.uc_order_two_num);
		phoneText = (TextView) rootView.findViewById(R.id.uc_user_phone);
		collectingCountText = (TextView) rootView
				.findViewById(R.id.uc_order_three_num);
		orderAcceptedCountText = (TextView) rootView
				.findViewById(R.id.uc_order_four_num);

		headImage = (ImageView) rootView.findViewById(R.id.uc_head_portrait);
		userNameText = (TextView) rootView.findViewById(R.id.uc_user_name);
		addressText = (TextView) rootView.findViewById(R.id.uc_user_address);
		attentionNumText = (TextView) rootView.findViewById(R.id.uc_attention_num);
		messageCenterLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_message_center);
		accountSecurityLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_account_security);
		balanceText = (TextView) rootView
				.findViewById(R.id.uc_reserve_balance_num);
		couponsText = (TextView) rootView.findViewById(R.id.uc_coupons_num);
		beanText = (TextView) rootView.findViewById(R.id.uc_bean_num);
		myOrderLayout = (RelativeLayout) rootView.findViewById(R.id.uc_myorder);

		orderOneLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_order_one);
		orderTwoLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_order_two);
		orderThreeLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_order_three);
		orderFourLayout = (RelativeLayout) rootView
				.findViewById(R.id.uc_order_four);

		reserveBalanceLayout = (LinearLayout) rootView
				.findViewById(R.id.uc_reserve_balance);
		couponsLayout = (LinearLayout) rootView.findViewById(R.id.uc_coupons);
		beanLayout = (LinearLayout) rootView.findViewById(R.id.uc_bean);

		moreButton = (ImageView) rootView.findViewById(R.id.uc_more);

		// Empty or failing URLs fall back to the default head drawable. Images are cached in
		// memory and on disk, decoded as RGB_565 with EXIF orientation, scaled exactly and drawn
		// with rounded corners of radius 15.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.wode_tx)
				.showImageOnFail(R.drawable.wode_tx).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(15))
				.build();

		loadingDialog = Utils.createDialog(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Head image, name and address share one branch: when logged in it opens the user-info
		// screen with userDto under "UserDto", otherwise the login screen.
		case R.id.uc_head_portrait:
		case R.id.uc_user_name:
		case R.id.uc_user_address:
			Intent intent = new Intent();
			if (ApiConfig.loggedIn) {
				intent.putExtra("UserDto", userDto);
				intent.setClass(getActivity(), MoreUserInfoActivity.class);
				startActivity(intent);
				// Every navigation branch follows startActivity with the same push-left animation
				// pair.
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				intent.setClass(getActivity(), LoginLfhActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;

		case R.id.uc_more:
			Intent intent3 = new Intent(getActivity(), MoreSetActivity.class);
			startActivity(intent3);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.attention_shop:
			Intent intent1 = new Intent(getActivity(), MoreStroesActivity.class);
			startActivity(intent1);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// The "redirect" extra selects the order view: my-order and the first order entry both
		// send 0, and the next three entries send 1, 2 and 3.
		case R.id.uc_myorder:
			Intent intent2 = new Intent();
			intent2.putExtra("redirect", 0);
			intent2.setClass(getActivity(), OrdersFormActivity.class);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_order_one:
			intent2 = new Intent();
			intent2.putExtra("redirect", 0);
			intent2.setClass(getActivity(), OrdersFormActivity.class);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_order_two:
			intent2 = new Intent();
			intent2.putExtra("redirect", 1);
			intent2.setClass(getActivity(), OrdersFormActivity.class);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_order_three:
			intent2 = new Intent();
			intent2.putExtra("redirect", 2);
			intent2.setClass(getActivity(), OrdersFormActivity.class);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		case R.id.uc_order_four:
			intent2 = new Intent();
			intent2.putExtra("redirect", 3);
			intent2.setClass(getActivity(), OrdersFormActivity.class);
			startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_reserve_balance:
			Intent BalanceIntent = new Intent(getActivity(),
					MoreWalletActivity.class);
			startActivity(BalanceIntent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_coupons:
			Intent couponsIntent = new Intent(getActivity(),
					MoreVoucherActivity.class);
			startActivity(couponsIntent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_bean:
			Intent beanIntent = new Intent(getActivity(),
					MoreLoveBeanActivity.class);
			startActivity(beanIntent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_message_center:
			Intent messageCenterIntent = new Intent(getActivity(),
					MoreMessageCenterActivity.class);
			startActivity(messageCenterIntent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.uc_account_security:
			Intent accountSecurityIntent = new Intent();
			accountSecurityIntent.putExtra("Tag", 2);
			accountSecurityIntent.setClass(getActivity(),
					VerificationActivity.class);
			startActivity(accountSecurityIntent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		}
	}
}
