/*
 * Pays an order when the wallet balance is below the total. It reads payable, total and payId from
 * the launching Intent, shows the wallet amount and the shortfall, and sends the user to recharge.
 * If the recharged amount covers the gap, it opens a payment-password dialog. checkPassword and
 * submitOrder post requests that share one progress dialog. PayResultHandler turns outcome
 * messages into navigation: what 1 opens the success page, and what 3 returns to the main screen
 * with a failure toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.PaySuccessActivity;
import com.ralvotec.android.mainframe.view.more.MoreReChargeActivity;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.android.widgets.MyTextView;

import java.text.DecimalFormat;

/**
 * 此类是：余额不足支付Activity
 * 
 */
public class AccountMoneyNotEnoughActivity extends Activity {

	public static final int STATUS_FAILED = -1;
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = 2;
	
	/**
	 * Always shows two decimal places; for example, 12.5 is shown as "12.50" and 3 as "3.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	private MyTextView packageMoneyText;
	private MyTextView haveToPayText;
	private int requestCode;
	private double total;
	private double payable;
	private String payId;

	/**
	 * Created on the first request and reused by checkPassword and submitOrder; it is passed to
	 * HttpHelper and to each callback together with this activity.
	 */
	Dialog progressDialog;
	/**
	 * Set in initData to a PayResultHandler; messages sent to it with what 1 or 3 drive the
	 * navigation after a payment.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_money_not_enough_activity);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// -0.1 marks a missing amount, so the check below catches a missing extra. An amount that
		// really equals -0.1 is rejected the same way.
		payable = intent.getDoubleExtra("payable", -0.1);
		total = intent.getDoubleExtra("total", -0.1);
		payId = intent.getStringExtra("payId");
		if (payable == -0.1 || total == -0.1 || payId == null) {
			Toast toast = Toast.makeText(AccountMoneyNotEnoughActivity.this,
					"数据错误！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}
		handler = new PayResultHandler(this);
		packageMoneyText = (MyTextView) findViewById(R.id.package_money);
		// The first field shows payable and the second shows total minus payable. For example, a
		// total of 50 and a payable of 32.4 read "32.40" and "17.60".
		haveToPayText = (MyTextView) findViewById(R.id.have_to_pay);
		// 钱包exist_money
		packageMoneyText.setText(new StringBuilder(String
				.valueOf(moneyFormat.format(payable))).toString());
		// 还需要支付要fill
		haveToPayText.setText(new StringBuilder(String.valueOf(moneyFormat
				.format(total - payable))).toString());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.recharge_money:
			// 跳转到充值页面，带mark
			Intent intent = new Intent(this, MoreReChargeActivity.class);
			intent.putExtra("notenough", "mark");
			// Request code 2 is matched in onActivityResult, and only result code 2 that carries a
			// money extra is acted on there.
			startActivityForResult(intent, 2);
		default:
			break;
		}
	};

	/**
	 * Builds a transparent dialog from verify_pay_password that a touch outside does not close.
	 * Cancel goes to DialogDismissListener, and confirm goes to AccountInputClickListener with the
	 * password field and the dialog.
	 */
	private void showPasswordDialog() {
		final Dialog verifyPassDialog = new Dialog(this);
		verifyPassDialog.show();
		verifyPassDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));// 设置对话框背景透明
		verifyPassDialog.setCanceledOnTouchOutside(false);
		verifyPassDialog.getWindow().setContentView(
				R.layout.verify_pay_password);// 设置对话框布局
		final EditText payPassword = (EditText) verifyPassDialog.getWindow()
				.findViewById(R.id.pay_password);
		verifyPassDialog.getWindow().findViewById(R.id.cancel)
				.setOnClickListener(new DialogDismissListener(this, verifyPassDialog));
		verifyPassDialog
				.getWindow()
				.findViewById(R.id.confirm)
				.setOnClickListener(
						new AccountInputClickListener(this, payPassword,
								verifyPassDialog));
	}

	/**
	 * Sends the MD5 digest of the entered password, not the plain text, and leaves the reply to
	 * AccountPayResultCallback.
	 */
	final void checkPassword(String password) {
		RequestParams params = new RequestParams();
		params.put("password", Md5Util.md5(password));
		if (progressDialog == null) {
			progressDialog = Utils.createDialog(this);
		}
		progressDialog.show();
		HttpHelper.post(
				"http://api.shop-app.example/wallet/checkWalletPassword", 
				params, this, progressDialog,
				new AccountPayResultCallback(this, this, progressDialog));
	}

	/**
	 * Posts payId, the chosen pay way and the full order total as cash; AccountSuccessCallback
	 * handles the reply.
	 */
	final void submitOrder(String payway) {
		RequestParams params = new RequestParams();
		params.put("payId", payId);
		params.put("payWay", payway);
		params.put("cash", total);
		if (progressDialog == null) {
			progressDialog = Utils.createDialog(this);
		}
		progressDialog.show();
		HttpHelper.post("http://api.shop-app.example/pay/order", params, this, progressDialog,
				new AccountSuccessCallback(this, this, progressDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case 2:
				// 充值s
				String money = data.getStringExtra("money");
				if (money != null) {
					// A money extra that is not a number makes parseDouble throw a
					// NumberFormatException, which nothing here catches.
					double re_money = Double.parseDouble(money);
					// For example, with a total of 50 and a payable of 32.4, a recharge of 20
					// gives 52.4, which covers the total, so the dialog opens. A recharge of 10
					// gives 42.4, and the toast reports 7.60 still missing.
					if (payable + re_money >= total) {
						// 资金足够
						// 弹出框，输入支付密码
						showPasswordDialog();
					} else {
						Toast toast = Toast.makeText(
								AccountMoneyNotEnoughActivity.this,
								"充值金额不足！还差￥" + moneyFormat.format(total - re_money - payable) + "元",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				break;

			default:
				break;
			}
			// Only results for request code 2 are passed on to super; other request codes end
			// here.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * A static nested class that reaches the activity through its own field rather than through an
	 * outer-class reference.
	 */
	static class PayResultHandler extends Handler {

		private AccountMoneyNotEnoughActivity activity;

		public PayResultHandler(AccountMoneyNotEnoughActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 支付成功
				Intent intent = new Intent(activity, PaySuccessActivity.class);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case 3:
				// 支付失败，交给展示订单页面，自行去支付
				Toast.makeText(activity, "支付失败，请到订单中心完成支付！",
						Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(activity,
						MainActivity.class);
				intent2.putExtra("from", 1);
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the
				// activities above it; the from extra 1 is delivered along with it.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent2);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}
