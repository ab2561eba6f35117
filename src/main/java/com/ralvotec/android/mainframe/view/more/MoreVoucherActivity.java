/*
 * Lists the user's coupons, both on the plain coupon screen and when choosing one at checkout. The
 * "chose" extra sets choseMode. When it equals "chose", the right title button returns RESULT_OK
 * to the caller; otherwise it opens MoreObtainVoucherActivity. A coupon that screen returns is
 * appended to coupons, and MoreVoucherHandler is told with what 1. loadVouchers runs on every
 * onResume, so the list is requested again each time the screen comes back.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.mainframe.adapter.CouponListAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.secondpage.ShoppingCartSettleAcountsActivityStage_3;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.CouponDataDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 类   名：我的优惠券<br/>
 */
public class MoreVoucherActivity extends Activity implements View.OnClickListener {
	
	String couponInfo;
	private TextView titleView, rightButton;
	PullToRefreshListView listView;
	RelativeLayout emptyLayout;
	Dialog dialog;
	List<CouponDataDto> coupons;
	CouponListAdapter voucherAdapter;
	double totalMoney;
	private JSONArray couponArray;
	
	/**
	 * Overwritten in onCreate, where a missing or empty extra becomes "nochose", so it is never
	 * null when onClick compares it.
	 */
	String choseMode = "noChose";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morevoucher);
		
		Intent intent = getIntent();
		choseMode = intent.getStringExtra("chose");
		// This is -1 when the extra is missing.
		totalMoney = intent.getDoubleExtra("totalMoney", -1);
		// Must come before the branch below, which writes to the rightButton created here.
		initViews();
		if(TextUtils.isEmpty(choseMode)){//不是结算使用时
			choseMode = "nochose";
		}else{
			rightButton.setText("取消");//结算使用时，右上角显示取消
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		loadVouchers();
	}



	@Override
	public Object onRetainNonConfigurationInstance() {
		// Only an empty string is carried across a configuration change; the list and dialog are
		// rebuilt.
		return "";
	}



	private void initViews() {
		dialog = Utils.createDialog(MoreVoucherActivity.this);

		titleView = (TextView) findViewById(R.id.common_title_text);
		titleView.setText(R.string.my_voucher);
		
		rightButton = (TextView) findViewById(R.id.common_title_right_button);
		rightButton.setText(R.string.obtainvoucher);
		rightButton.setOnClickListener(this);
		
		
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		listView = (PullToRefreshListView) findViewById(R.id.voucher_listview);
		coupons = new ArrayList<CouponDataDto>();
		listView.setOnItemClickListener(new VoucherItemClickListener(MoreVoucherActivity.this));
		listView.setOnRefreshListener(new VoucherRefreshListener(MoreVoucherActivity.this));
	}
	
	
	final void loadVouchers(){
		dialog.show();
		// Sends no parameters; VoucherListCallback handles the reply and is given the dialog.
		HttpHelper.post("http://api.example/counpons/queryOneCounponsInformation", null, MoreVoucherActivity.this, dialog, new VoucherListCallback(MoreVoucherActivity.this, MoreVoucherActivity.this, dialog));
	}
	
	
	Handler handler = new MoreVoucherHandler(MoreVoucherActivity.this);
	
	
	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The only screen started for result here is the obtain screen, and its RESULT_OK reply is
		// read as a CouponDataDto under "data".
		if (resultCode == RESULT_OK) {
			Message msg = new Message();
			msg.what = 1;
			CouponDataDto accountCoupon = (CouponDataDto) data.getSerializableExtra("data");
			coupons.add(accountCoupon);
			handler.sendMessage(msg);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_button:
			if(choseMode.equals("chose")){
				// The result carries no coupon extra, so the checkout caller gets RESULT_OK
				// without a selected coupon.
				setResult(RESULT_OK, new Intent(MoreVoucherActivity.this, ShoppingCartSettleAcountsActivityStage_3.class));
				finish();
			}else{
				startActivityForResult(new Intent(MoreVoucherActivity.this, MoreObtainVoucherActivity.class), 1);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
			}
			break;
		}
	}

}
