/*
 * Lists coupons the user can claim, switching between a platform tab and a shop tab. onCreate
 * binds the views and then creates the progress dialog. onResume calls loadVouchers each time;
 * that method shows the dialog and posts the request with CouponListCallback. Tab clicks restyle
 * the header labels and send message 2 for platform or 3 for shop to VoucherHandler. The coupons
 * list, voucherAdapter and voucherListView are package-private, so the helper classes in this
 * package can reach them.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.mainframe.adapter.CouponListAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.ArrayList;
import java.util.List;

public class MoreObtainVoucherActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView titleText;
	private TextView platformVoucherText, shopVoucherText;
	private RelativeLayout platformVoucherLayout, shopVoucherLayout;
	private LinearLayout titleLayout;
	PullToRefreshListView voucherListView;
	Dialog progressDialog;
	CouponListAdapter voucherAdapter;
	/**
	 * Starts as an empty list rather than null.
	 */
	List<CouponDataDto> coupons = new ArrayList<CouponDataDto>();
	Handler handler = new VoucherHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreobtainvoucher);
		initViews();
		// Created after initViews but still before onResume, which calls loadVouchers, the first
		// method that shows the dialog.
		progressDialog = Utils.createDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground, not only on first launch.
		loadVouchers();
	}

	public void loadVouchers() {
		progressDialog.show();
		String url = "http://api.shopapp.example/counpons/showReceiveCoupons";
		// No parameters are sent; the callback receives this activity twice along with the dialog.
		HttpHelper.post(url, null, this, progressDialog,
				new CouponListCallback(this, this, progressDialog));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.obtain_voucher);
		platformVoucherText = (TextView) findViewById(R.id.platform_voucher_text);
		shopVoucherText = (TextView) findViewById(R.id.shop_voucher_text);
		platformVoucherLayout = (RelativeLayout) findViewById(R.id.platform_voucher_layout);
		platformVoucherLayout.setOnClickListener(this);
		shopVoucherLayout = (RelativeLayout) findViewById(R.id.shop_voucher_layout);
		shopVoucherLayout.setOnClickListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.obtain_title);
		voucherListView = (PullToRefreshListView) findViewById(R.id.voucher_listview);
	}

	public void onTitleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Created before the switch but sent only for the two tab ids, which are the only views
		// this activity registers itself on.
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.platform_voucher_layout:
			// Platform tab: the header gets the obtain_voucher_title background, the platform
			// label turns white, the shop label turns text666, and then what=2 is sent.
			titleLayout.setBackgroundResource(R.drawable.obtain_voucher_title);
			platformVoucherText.setTextColor(getResources().getColor(R.color.white));
			shopVoucherText.setTextColor(getResources().getColor(R.color.text666));
			msg.what = 2;
			handler.sendMessage(msg);
			break;
		case R.id.shop_voucher_layout:
			// The shop tab mirrors the platform case with the colors swapped, the
			// obtain_voucher_title1 background, and what=3.
			titleLayout.setBackgroundResource(R.drawable.obtain_voucher_title1);
			platformVoucherText.setTextColor(getResources().getColor(R.color.text666));
			shopVoucherText.setTextColor(getResources().getColor(R.color.white));
			msg.what = 3;
			handler.sendMessage(msg);
			break;
		}
	}
}
