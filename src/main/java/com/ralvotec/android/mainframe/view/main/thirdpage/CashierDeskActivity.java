/*
 * Runs the checkout screen for one payment: it reads the amount, payment id and an optional source
 * flag from the launching Intent, shows the amount and asks the server for the wallet. The user
 * can pay from the wallet (after a balance check and a password dialog) or through Alipay, and
 * each path posts a request through HttpHelper with a callback object that receives this activity
 * and the shared loading dialog. checkWalletPassword, submitPayOrder and runAlipayPayment are
 * package-visible and are not called inside this class. PayResultHandler turns result messages
 * into the success screen or a toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.main.MainActivity;
import com.ralvotec.android.mainframe.view.main.fourthpage.PaySuccessActivity;
import com.ralvotec.android.mainframe.view.main.secondpage.PayResult;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.common.dto.account.AccountUserDto;

import java.text.DecimalFormat;

public class CashierDeskActivity extends Activity {

	private TextView payAmountText;
	TextView balanceText;
	private String payId;
	/**
	 * Holds -1 when the "cash" extra is absent; onCreate treats that as missing input.
	 */
	private double cashAmount;
	/**
	 * Stays 0.0 until something outside this class assigns it, so a wallet payment before that is
	 * sent to the not-enough-money screen.
	 */
	double walletBalance;
	Dialog loadingDialog;
	PayResultHandler payResultHandler;
	/**
	 * Formats to exactly two decimals, e.g. 12.5 becomes "12.50"; it is used both for the
	 * displayed price and for the "cash" request parameter.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * -1 means no "from" extra was given; the back button then opens MainActivity explicitly.
	 */
	private int fromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashier_desk_activity);
		Intent intent = getIntent();
		if (intent != null) {
			cashAmount = intent.getDoubleExtra("cash", -1);
			payId = intent.getStringExtra("payId");
			fromSource = intent.getIntExtra("from", -1);
			// Without both a cash amount and a payId, no dialog, handler or views are set up,
			// which is why the submit methods create the dialog lazily.
			if (cashAmount != -1 && payId != null) {
				loadingDialog = Utils.createDialog(this);
				payResultHandler = new PayResultHandler(this);
				initViews();
			}
		}
	}

	private void initViews() {
		balanceText = (TextView) findViewById(R.id.cashier_desk_balance);
		payAmountText = (TextView) findViewById(R.id.should_pay_cash);
		payAmountText.setText("￥" + priceFormat.format(cashAmount));
		loadWalletBalance();
	}

	/**
	 * 从服务端加载钱包信息
	 */
	private void loadWalletBalance() {
		loadingDialog.show();
		// The same dialog instance is passed to HttpHelper and to the callback so either side can
		// dismiss it; no request parameters are sent.
		HttpHelper.post("http://api.laundry.example/wallet/getWallet", null, this, loadingDialog, new BalanceQueryCallback(this, this, loadingDialog));
	}

	/**
	 * The password is sent only as its Md5Util hash, never in plain text.
	 */
	final void checkWalletPassword(String enterPassword) {
		RequestParams params = new RequestParams();
		params.put("password", Md5Util.md5(enterPassword));
		if (null == loadingDialog)
			loadingDialog = Utils.createDialog(this);
		loadingDialog.show();
		HttpHelper.post("http://api.laundry.example/wallet/checkWalletPassword",
				params, CashierDeskActivity.this, loadingDialog,
				new CashierPayResultCallback(this, this, loadingDialog));
	}

	/**
	 * Sends the same fields as submitAlipayOrder; the two differ only in the callback that handles
	 * the response.
	 */
	final void submitPayOrder(String payType) {
		RequestParams params = new RequestParams();
		params.put("payId", payId);
		params.put("payWay", payType);
		params.put("cash", priceFormat.format(cashAmount));
		if (null == loadingDialog)
			loadingDialog = Utils.createDialog(this);
		loadingDialog.show();
		HttpHelper.post("http://api.laundry.example/pay/order", params, this, loadingDialog,
				new CashierSuccessCallback(this, this, loadingDialog));
	}

	private void submitAlipayOrder(String payType) {

		RequestParams params = new RequestParams();
		params.put("payId", payId);
		params.put("payWay", payType);
		params.put("cash", priceFormat.format(cashAmount));
		if (null == loadingDialog)
			loadingDialog = Utils.createDialog(this);
		loadingDialog.show();
		HttpHelper.post("http://api.laundry.example/pay/order", params, this, loadingDialog,
				new PayInfoCallback(this, this, loadingDialog));
	}

	/**
	 * The payment runs on a new background thread rather than the UI thread.
	 */
	final void runAlipayPayment(String payInfo) {
		Runnable alipay = new AlipayPayRunnable(this, payInfo);
		Thread payThread = new Thread(alipay);
		payThread.start();
	}

	/**
	 * Static nested class holding an explicit activity reference. Because it is built in onCreate
	 * with the no-argument Handler constructor, it processes messages on the main thread.
	 */
	static class PayResultHandler extends Handler {

		private CashierDeskActivity activity;

		public PayResultHandler(CashierDeskActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 支付成功
			case 1:
				Intent intent = new Intent(activity, PaySuccessActivity.class);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			// 支付宝支付结果
			case 4:
				// Case 4 expects msg.obj to be a result string that PayResult parses. "9000" opens
				// the success screen, "8000" shows a pending-confirmation toast, and any other
				// status tells the user to finish paying from the order page.
				String resultStatus = new PayResult((String) msg.obj).resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent2 = new Intent(activity,
							PaySuccessActivity.class);
					activity.startActivity(intent2);
					activity.finish();
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity, "支付失败，请到" + "订单页面完成支付",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// Each message also reaches the base handler after the switch.
			super.handleMessage(msg);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity so it
			// comes to the front with from=1; with a source flag set, the screen just finishes.
			if(fromSource == -1){
				Intent intent = new Intent(CashierDeskActivity.this,MainActivity.class);
				intent.putExtra("from", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		// 本地钱包
		case R.id.cashier_desk_eWallet_click:
			payByEWallet();
			break;
		// 支付宝
		case R.id.cashier_desk_alipay_click:
			// Alipay orders are submitted with payWay "1".
			submitAlipayOrder("1");
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void payByEWallet() {
		AccountUserDto accountUserDto = ((LFHApplication) getApplication()).getAccountUserDto();
		// With no account object the password-state check is skipped and the balance check
		// decides. A null state or a state of 2 stops the payment with a centered toast.
		if (accountUserDto != null) {
			Integer isSetWalletPwd = accountUserDto.getIsSetWalletPwdState();
			if (isSetWalletPwd == null) {
				Toast toast = Toast.makeText(this, "请到'我的'->'账户安全',设置支付密码!然后到订单页面完成支付!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (isSetWalletPwd == 2) {
				Toast toast = Toast.makeText(this, "请到'我的'->'账户安全中',设置支付密码!然后到订单页面完成支付!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		// Example: a balance of 30.00 against 25.50 due opens the password dialog. A balance of
		// 20.00 instead opens AccountMoneyNotEnoughActivity with payable 20.0, total 25.5 and the
		// payId.
		if (walletBalance >= cashAmount) {
			// 余额充足 , 可以
			Dialog dialog = new Dialog(CashierDeskActivity.this);
			dialog.show();
			// A ColorDrawable of 0 makes the dialog window background fully transparent, so only
			// the inflated layout shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setContentView(R.layout.verify_pay_password);
			EditText passwordText = (EditText) dialog.getWindow().findViewById(
					R.id.pay_password);
			dialog.getWindow().findViewById(R.id.cancel)
					.setOnClickListener(new DismissClickListener(this, dialog));
			dialog.getWindow()
					.findViewById(R.id.confirm)
					.setOnClickListener(
							new CashierInputClickListener(this, passwordText,
									dialog));
		} else {
			// 余额不足 , 请换一种支付方式
			Intent intent = new Intent(CashierDeskActivity.this,
					AccountMoneyNotEnoughActivity.class);
			intent.putExtra("payable", walletBalance);
			intent.putExtra("total", cashAmount);
			intent.putExtra("payId", payId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
