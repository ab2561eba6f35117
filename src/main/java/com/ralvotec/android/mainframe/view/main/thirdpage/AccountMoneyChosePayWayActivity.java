/*
 * Lets the user pick a payment method and returns it to the caller. Each pick finishes with result
 * code 3 and an Intent whose pay extra is 1, 2 or 4. Back finishes without setting a result. Every
 * exit uses the same slide-right transition.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvotec.android.R;

public class AccountMoneyChosePayWayActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_money_chose_payway_activity);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.upcash_click:
			// The result code is 3 for all three methods, so callers tell the choices apart only
			// by the pay extra.
			Intent intent = new Intent();  
			intent.putExtra("pay", 1);  
			setResult(3, intent);  
			finish(); 
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.alipay_click:
			Intent intent1 = new Intent();  
			intent1.putExtra("pay", 2);  
			setResult(3, intent1);  
			finish(); 
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.wchat_click:
			Intent intent2 = new Intent();  
			intent2.putExtra("pay", 4);  
			setResult(3, intent2);  
			finish(); 
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		default:
			break;
		}
	};
}
