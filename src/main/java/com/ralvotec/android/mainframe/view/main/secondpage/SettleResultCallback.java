/*
 * Handles the server reply to an order submission on the settle-accounts screen. With payType 0,
 * it compares the chosen coupon value and bean value with the order total. When they cover the
 * total, the order is marked paid and the pay-success screen opens; otherwise the cashier desk
 * opens with the returned data. With payType 1, any non-null data marks the order paid and opens
 * the success screen. Null data marks the order unpaid, and a null reply shows the server message.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.view.main.fourthpage.PaySuccessActivity;

import org.json.JSONObject;

/**
 * 提交订单回调
 */
class SettleResultCallback extends CommonResponseHandler<JSONObject> {

	final ShoppingCartSettleAcountsActivityStage_3 activity;

	SettleResultCallback(ShoppingCartSettleAcountsActivityStage_3 activity,
			Context context, Dialog e) {
		super(context, e);
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode, CommonDTO<JSONObject> commonEntity,
			String responseMessage) {
		// The loading dialog is hidden before any branch runs, including for error replies.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}
		// 成功返回的情况
		if (commonEntity != null) {
			// 取得返回信息
			try {
				JSONObject pr = commonEntity.getData();
				// payType values other than 0 and 1 pass through without any action.
				if (activity.payType == 0) {
					if (pr != null) {
						// 如果使用了优惠券和爱豆
						if (activity.couponUsed && activity.usePea) {
							// 优惠券金额
							double couponMoney = activity.selectedCoupon.getPrice();
							// 爱豆金额
							int peaCount = Integer.parseInt(activity.peaCountInput
									.getText().toString());
							// 爱豆折现
							double beanToMoney = peaCount / 100.0;
							// Beans convert at 100 per yuan. With a total of 20.00, a 5.00 coupon
							// and 1500 beans (15.00) sum to 20.00, so the order counts as fully
							// paid and skips the cashier.
							if (couponMoney >= activity.totalMoney
									|| beanToMoney >= activity.totalMoney
									|| couponMoney + beanToMoney >= activity.totalMoney) {
								if (pr != null) {
									// 将订单状态改为已支付
									activity.handleOrderResult(1);
									Intent intent = new Intent(
											activity,
											PaySuccessActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									// Finishing the settle screen keeps back navigation from the
									// success screen from returning to it.
									activity.finish();
								}
							} else {
								// 打开收银台
								activity.openCashierDesk(pr);
							}
						} else if (activity.couponUsed && !activity.usePea) {
							// 优惠券金额
							double couponMoney = activity.selectedCoupon.getPrice();
							// With a coupon only, the coupon alone must reach the total; a 10.00
							// coupon on a 12.00 order goes to the cashier.
							if (couponMoney >= activity.totalMoney) {
								if (pr != null) {
									// 将订单状态改为已支付
									activity.handleOrderResult(1);
									Intent intent = new Intent(
											activity,
											PaySuccessActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									activity.finish();
								}
							} else {
								activity.openCashierDesk(pr);
							}
						} else if (!activity.couponUsed && activity.usePea) {
							// 爱豆金额
							int peaCount = Integer.parseInt(activity.peaCountInput
									.getText().toString());
							// With beans only, 2000 beans make 20.0 yuan, which is enough for a
							// 20.00 total.
							if (peaCount / 100.0 >= activity.totalMoney) {
								if (pr != null) {
									// 将订单状态改为已支付
									activity.handleOrderResult(1);
									Intent intent = new Intent(
											activity,
											PaySuccessActivity.class);
									activity.startActivity(intent);
									activity.overridePendingTransition(
											R.anim.push_left_in,
											R.anim.push_left_out);
									activity.finish();
								}
							} else {
								activity.openCashierDesk(pr);
							}
						} else if (!activity.couponUsed && !activity.usePea) {
							// With no coupon and no beans, payment always goes through the cashier
							// desk.
							activity.openCashierDesk(pr);
						}
					} else {
						// 有错误的情况 将状态设置为未支付
						activity.handleOrderResult(0);
					}
				} else if (activity.payType == 1) {
					// 返回订单号回调
					if (pr != null) {
						// 将订单状态改为已支付
						activity.handleOrderResult(1);
						// For payType 1, any returned data is taken as a completed payment, with
						// no amount check.
						Intent intent = new Intent(
								activity,
								PaySuccessActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					} else {
						// 将状态设置为未支付
						activity.handleOrderResult(0);
					}
				}
			} catch (NullPointerException e) {
				// A null met along the way, such as no selected coupon, ends here with a toast and
				// no status change.
				Toast.makeText(activity,
						"返回json数据异常", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity,
					responseMessage, Toast.LENGTH_LONG).show();
		}
	}
}
