/*
 * Handles the wallet balance reply for the cashier activity. On result code 200 with a body, it
 * reads the "cash" field into walletBalance. It copies that value into the application's account
 * user record when one exists, then shows it formatted after a yuan sign.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.json.JSONObject;

class BalanceQueryCallback extends CommonResponseHandler<JSONObject> {
	
    BalanceQueryCallback(CashierDeskActivity activity, Context context, Dialog dialog) {
		super(context, dialog);
		this.activity = activity;
	}

	final CashierDeskActivity activity;

	@Override
	public void onResult(int resultCode, CommonDTO<JSONObject> commonDTO,
			String errorInfo) {
		activity.loadingDialog.hide();
		if(resultCode == 200){
			if(commonDTO != null){
				try {
					// A missing or non-numeric field, or null data, lands in the catch.
					// walletBalance then keeps its earlier value, and that value is still stored
					// and displayed below.
					activity.walletBalance = commonDTO.getData().getDouble("cash");
				} catch (Exception e) {
					Toast.makeText(activity, "钱包返回数据异常!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				LFHApplication _application = (LFHApplication) activity.getApplication();
				if(_application.getAccountUserDto() != null)
					_application.getAccountUserDto().setAccountBalance(activity.walletBalance);
				activity.balanceText.setText("￥" + activity.priceFormat.format(activity.walletBalance));
			}else{
				Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
				activity.balanceText.setText("");
			}
		}else{
			Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
			activity.balanceText.setText("");
		}
	}
}
