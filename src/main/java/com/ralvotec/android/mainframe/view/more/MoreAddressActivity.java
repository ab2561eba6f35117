/*
 * Lists the user's receipt addresses in a pull-to-refresh list and lets the user add one or mark
 * one as default. The list is fetched again on every resume and whenever a started activity
 * returns RESULT_OK, each time through loadAddresses and AddressListCallback. On leaving, finish
 * clears the saved myaddress preference unless the adapter holds a selected address.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.AddressAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;

import java.util.ArrayList;
import java.util.List;

public class MoreAddressActivity extends Activity {

	PullToRefreshListView listView;

	AddressAdapter adapter;

	public Dialog loadingDialog;

	private TextView titleText;
	private Button addButton;

	Dialog dialog;

	private int selectedId = -1;

	List<UserReceiptAddressBoDto> addressList;

	boolean refreshEnabled = true;

	SharedPreferences preferences;

	int timeoutMs = 2000;

	String chosenAddress = "";

	Handler handler = new MoreAddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreaddress);
		// The chose extra may be absent, which leaves chosenAddress null instead of the empty
		// default.
		chosenAddress = getIntent().getStringExtra("chose");
		initViews();

	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, and also on first start because onResume follows onCreate,
		// so the list loads without a separate call in onCreate.
		loadAddresses();
		super.onResume();
	}

	/**
	 * 设置默认地址
	 * 
	 * @param position
	 * @param addressId
	 */
	protected void setDefaultAddress(int position, long addressId) {

		// The position and addressId go to AddressSetDefaultCallback along with the request, so
		// the reply handler has both values.
		loadingDialog.show();

		RequestParams p = new RequestParams();

		p.put("addressId", addressId);

		HttpHelper.post("http://api.laundry-service.example/receiptAddr/setdefault", p, this,
				loadingDialog, new AddressSetDefaultCallback(this, this, loadingDialog,
						position, addressId));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText(R.string.address_manage);
		addButton = (Button) findViewById(R.id.but_addaddress);
		listView = (PullToRefreshListView) findViewById(R.id.swipeMenuListView1);
		preferences = getSharedPreferences("logininf", Context.MODE_PRIVATE);
		addButton.setOnClickListener(new AddressAddClickListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		listView.setOnRefreshListener(new AddressRefreshListener(this));
		loadingDialog = Utils.createDialog(this);
		addressList = new ArrayList<UserReceiptAddressBoDto>();
	}

	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			loadAddresses();
		}

	}

	final void loadAddresses() {
		loadingDialog.show();
		HttpHelper.post("http://api.laundry-service.example/receiptAddr/getalladdr", null, this,
				loadingDialog, new AddressListCallback(this, this,
						loadingDialog));
	}

	@Override
	public void finish() {
		// The preference is cleared when no adapter has been bound yet or its selectedAddressId is
		// still -1; when a real selection exists, the stored value stays.
		if (adapter == null) {
			preferences.edit().putString("myaddress", "").commit();
		} else {
			if (adapter.selectedAddressId == -1) {
				preferences.edit().putString("myaddress", "").commit();
			}
		}
		// The dialog is dismissed before the activity finishes, and the exit animation is set
		// right after super.finish so that it applies to this transition.
		loadingDialog.dismiss();
		super.finish();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}
}
