/*
 * Success screen shown after a first recharge. onCreate binds the balance text, creates a progress
 * dialog and immediately posts the wallet request; FirstRechargeCallback receives this activity
 * and the dialog. onClick routes the back, set-pay-password and shop-now views declared in the
 * layout.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.MainActivity;

public class MoreFirstRechargeSucActivity extends Activity {
	TextView balanceText;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_first_recharge_suc_activity);
		balanceText = (TextView) findViewById(R.id.account_balance);
		// The dialog must exist before loadBalance runs, because that method shows it and hands it
		// to HttpHelper and the callback.
		progressDialog = Utils.createDialog(this);
		loadBalance();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.setting_pay_password:
			Intent intent1 = new Intent(this, MoreSettingPayPasswordStep1.class);
			startActivity(intent1);
			break;
		case R.id.immediately_shopping:
			Intent intent2 = new Intent(this, MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity in the task and removes the screens above
			// it, this one included; the "from" extra of 0 is passed to MainActivity.
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("from", 0);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	private void loadBalance() {
		progressDialog.show();
		String url = "http://api.shopapp.example/wallet/getWallet";
		// No request parameters are sent; this activity is passed to the callback twice, along
		// with the dialog.
		HttpHelper.post(url, null, this, progressDialog,
				new FirstRechargeCallback(this, this, progressDialog));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_null, R.anim.push_right_out);
	}
}
