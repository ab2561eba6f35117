/*
 * Shows the wallet balance and a paged list of wallet transactions. Each onResume posts two
 * requests that share one dialog: one for the balance, handled by WalletBalanceCallback, and one
 * for the current page of flows, handled by WalletFlowCallback. Pull-to-refresh goes to
 * WalletRefreshListener, and the right title button opens the recharge screen. Because loading is
 * tied to onResume, coming back from recharge reloads the balance.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.WalletFlowAdapter;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.wallet.WalletFlowDto;

import java.util.ArrayList;
import java.util.List;

public class MoreWalletActivity extends Activity implements View.OnClickListener {
	
	private TextView titleView, rightButton;
	TextView moneyView;
	PullToRefreshListView listView;
	private Button actionButton;

	Dialog dialog;
	WalletFlowAdapter walletAdapter;
	/**
	 * This private field is never changed here, so every flow request asks for page 1.
	 */
	private int currentPage = 1;
	
	List<WalletFlowDto> flows = new ArrayList<WalletFlowDto>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morewallet);
		
		initViews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadWallet();
		loadFlows();
	}

	
	final void loadFlows(){
		dialog.show();
		
		RequestParams params = new RequestParams();
		params.put("currentPage", currentPage);
		params.put("pageSize", 20);
		// The page and size go as a JSON body rather than as form fields, unlike the other
		// requests here.
		params.setJsonBody(true);
		
		HttpHelper.post("http://api.example/wallet/getPageWalletFlow", params, MoreWalletActivity.this, dialog, new WalletFlowCallback(MoreWalletActivity.this, MoreWalletActivity.this, dialog));
	}

	
	private void loadWallet(){
		dialog.show();
		HttpHelper.post("http://api.example/wallet/getWallet", null, MoreWalletActivity.this, dialog, new WalletBalanceCallback(MoreWalletActivity.this, MoreWalletActivity.this, dialog));
	}
	


	/**
	 * Exists from construction, so callbacks can post to it as soon as the first request returns.
	 */
	Handler handler = new WalletHandler(MoreWalletActivity.this);
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_title_text);
		titleView.setText(R.string.account_balance);
		
		rightButton = (TextView) findViewById(R.id.common_title_right_button);
		rightButton.setText(R.string.recharge);
		rightButton.setOnClickListener(this);
		
		moneyView = (TextView) findViewById(R.id.mytextview_money);
		listView = (PullToRefreshListView) findViewById(R.id.listView1);
		
		listView.setOnRefreshListener(new WalletRefreshListener(MoreWalletActivity.this));
		
		// The dialog is created here, before onResume first calls dialog.show().
		dialog = Utils.createDialog(MoreWalletActivity.this);
	}
	
	

	
	public void onTitleClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
			break;
		}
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
			startActivity(new Intent(MoreWalletActivity.this, MoreReChargeActivity.class));
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
			break;
		}
	}
}
