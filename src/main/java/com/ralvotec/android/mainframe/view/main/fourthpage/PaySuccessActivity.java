/*
 * Screen shown after a successful payment. onClick dispatches on the clicked view's id to share,
 * view orders or continue shopping. Continue and back both return to ShopInfoListActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance in the task.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.OrdersFormActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;

/**
 * 支付成功后进入这个界面
 * 
 */
public class PaySuccessActivity extends Activity {

	private Button shareButton;
	private Button checkOrderButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_activity);
	}

	/**
	 * Public with a single View parameter, the form a layout's android:onClick attribute calls.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_share:
			// 微信分享
			String content = "【洁衣坊】无需办卡即可享受会员价，更多优惠活动等你来";
			String url = "http://www.service.example/app-download.html";
			String summary = "洁衣坊洗衣太棒了！猛戳就可以免费洗衣啦";
			String id = "1";
			String type = "";
			// Builds a share controller from Utils with a fixed title, download link, summary, id
			// "1" and an empty type, then shares from this activity.
			Utils.getWXShareController(content, url, summary, id, this, type).share(this, false);
			break;
		case R.id.pay_success_check_order:
			Intent checkIntent = new Intent(this, OrdersFormActivity.class);
			// The orders screen is opened with redirect 0 and this screen stays in place.
			checkIntent.putExtra("redirect", 0);
			checkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(checkIntent);
			// overridePendingTransition must follow startActivity to replace that transition's
			// animation.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.pay_success_continue:
			Intent continueIntent = new Intent(this, ShopInfoListActivity.class);
			continueIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(continueIntent);
			// This screen finishes as well, so the user does not return to it from the shop list.
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ShopInfoListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		// super.onBackPressed finishes this activity after the shop list is started, so it does
		// not stay beneath it.
		super.onBackPressed();
	}
}
