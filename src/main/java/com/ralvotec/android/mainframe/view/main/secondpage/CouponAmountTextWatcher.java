/*
 * Recomputes the payment summary on the settlement screen each time the pea-count field changes.
 * afterTextChanged parses the field as an int, with an empty field counting as 0, and converts the
 * count to money at 0.01 per pea. A count that is out of range resets the deduction views and
 * shows the full total. Otherwise the deduction is shown, and the amount to pay is totalMoney
 * minus the pea money and, when couponUsed is set, minus the coupon price, with ￥0.00 shown when
 * the deductions reach the total. It reads canUsePeaCount, totalMoney, couponUsed, selectedCoupon
 * and priceFormat from the activity and writes only its three text views.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

class CouponAmountTextWatcher implements TextWatcher {

	final ShoppingCartSettleAcountsActivityStage_3 settleActivity;

	CouponAmountTextWatcher(ShoppingCartSettleAcountsActivityStage_3 v) {
		this.settleActivity = v;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() >= 0) {
			String peaNum = s.toString();
			int peaCount = s.length() != 0 ? Integer.parseInt(peaNum) : 0;

			// A count above canUsePeaCount, or zero (an empty field included), is rejected: both
			// deduction views drop to ￥0.00 and the pay view shows the undiscounted total.
			if (peaCount > settleActivity.canUsePeaCount || peaCount <= 0) {
				settleActivity.cutPeaView.setText("￥0.00");

				settleActivity.truePayMoneyView.setText("￥"
						+ settleActivity.priceFormat
								.format(settleActivity.totalMoney));

				settleActivity.peaMoneyView.setText("￥0.00");

				Toast tt = Toast.makeText(settleActivity, "请输入正确的爱豆数量！",
						Toast.LENGTH_SHORT);
				tt.setGravity(Gravity.CENTER, 0, 0);

				tt.show();
			} else {
				// Each pea is worth 0.01, so 250 peas format as 2.50; cutPeaView gets no ￥ prefix,
				// unlike peaMoneyView.
				settleActivity.cutPeaView.setText(settleActivity.priceFormat
						.format(peaCount * 0.01));

				settleActivity.peaMoneyView.setText("￥"
						+ settleActivity.priceFormat.format(peaCount * 0.01));

				if (settleActivity.couponUsed) {
					// When the coupon alone exceeds the total, only a toast is shown and
					// truePayMoneyView keeps whatever text it had.
					if (settleActivity.selectedCoupon.getPrice() > settleActivity.totalMoney) {
						Toast.makeText(
								settleActivity,
								"哥们儿，你的代金券已经够用了!",
								Toast.LENGTH_SHORT).show();

					} else if ((peaCount * 0.01 + settleActivity.selectedCoupon
							.getPrice()) > settleActivity.totalMoney) {
						Toast tt = Toast.makeText(settleActivity,
								"哥们啊，爱豆用多了！", Toast.LENGTH_SHORT);
						tt.setGravity(Gravity.CENTER, 0, 0);
						tt.show();

						settleActivity.truePayMoneyView.setText("￥0.00");

					} else if ((peaCount * 0.01 + settleActivity.selectedCoupon
							.getPrice()) == settleActivity.totalMoney) {
						// Pea money plus coupon exactly equal to the total, compared as doubles,
						// leaves nothing to pay.
						settleActivity.truePayMoneyView.setText("￥0.00");

					} else {
						// Example: total 50.00, coupon 10 and 1500 peas give 50 - 10 - 15 = 35.00.
						settleActivity.truePayMoneyView
								.setText("￥"
										+ settleActivity.priceFormat
												.format(settleActivity.totalMoney
														- settleActivity.selectedCoupon
																.getPrice() - peaCount * 0.01));

					}

				} else {
					// Without a coupon, a total of 20.00 and 500 peas give 15.00 to pay; at 2000
					// peas or more the else branch shows ￥0.00, and it shows a toast only when the
					// pea money is strictly above the total.
					if ((settleActivity.totalMoney > (peaCount * 0.01))) {
						settleActivity.truePayMoneyView
								.setText("￥"
										+ settleActivity.priceFormat
												.format(settleActivity.totalMoney - peaCount
														* 0.01));

					} else {
						double rest = peaCount * 0.01
								- settleActivity.totalMoney;

						if (rest > 0.0) {
							Toast tt = Toast.makeText(settleActivity,
									"哥们啊，爱豆用多了！", Toast.LENGTH_SHORT);
							tt.setGravity(Gravity.CENTER, 0, 0);
							tt.show();

						}

						settleActivity.truePayMoneyView.setText("￥0.00");

					}
				}
			}
		}
	}
}
