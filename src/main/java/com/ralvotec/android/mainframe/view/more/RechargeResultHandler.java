/*
 * Handles the Alipay result posted as what 4: on success it either returns the amount to the
 * calling screen or shows a toast or first-recharge screen, and shows a pending or failure toast
 * for other statuses.
 */
package com.ralvotec.android.mainframe.view.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvotec.android.mainframe.view.main.secondpage.PayResult;

/**
 * 充值后回调处理
 */
class RechargeResultHandler extends Handler {
    final MoreReChargeActivity activity;

    RechargeResultHandler(MoreReChargeActivity moreReChargeActivity) {
        activity = moreReChargeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 4 is handled; any other message is ignored.
        switch (msg.what) {
            case 4:
                // PayResult pulls the resultStatus out of the raw result string; a status missing
                // from it compares unequal to both codes and counts as failure.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // When the recharge was started for a shortfall, the entered amount goes back
                    // to the caller as the "money" extra with result code 2, and no toast or
                    // first-recharge screen is shown.
                    if (activity.notEnoughMoney) {
                        Intent intent = new Intent();
                        intent.putExtra("money", activity.amountInput.getText().toString());
                        activity.setResult(2, intent);
                    } else {
                        // The first-recharge flag lives in the private "logininf" preferences.
                        SharedPreferences loginInformation = activity.getSharedPreferences("logininf", Context.MODE_PRIVATE);
                        String isRechargeFirstTime = loginInformation.getString("isRechargeFirstTime", "");
                        // Only the exact value "yes" means a first recharge was already handled;
                        // an absent or other value opens the first-success screen.
                        if (!TextUtils.isEmpty(isRechargeFirstTime) && isRechargeFirstTime.equals("yes")) {
                            Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = new Intent(activity, MoreFirstRechargeSucActivity.class);
                            activity.startActivity(i);
                            // The flag is written after the screen starts, so a later success gets
                            // the short toast; commit writes it at once.
                            loginInformation.edit().putString("isRechargeFirstTime", "yes").commit();
                        }
                    }
                    // "8000"表示支付结果确认中
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "充值结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(activity, "充值失败，请稍后再试！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
