/*
 * Handles the server reply that reports how many love beans and coupons the settle-accounts screen
 * may use. It stores both counts on the activity and writes them into its two labels. A failed or
 * malformed reply is shown as a toast instead.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取爱豆优惠券回调*
 * 
 */
class BeanCouponCallback extends CommonResponseHandler<JSONObject> {

	final ShoppingCartSettleAcountsActivityStage_3 activity;

	BeanCouponCallback(ShoppingCartSettleAcountsActivityStage_3 activity,
			Context context, Dialog e) {
		super(context, e);
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode,
			CommonDTO<JSONObject> commonDTO, String responseMessage) {
		// The loading dialog is hidden first, so it closes whether the reply succeeded or not.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}
		if (commonDTO != null) {
			try {
				JSONObject pr = commonDTO.getData();
				activity.canUsePeaCount = pr.getInt("loveBeansNumber");
				activity.voucherCount = pr.getInt("couponsNumber");
				// Each bean is worth 0.01 yuan, so 250 beans display as 250 * 0.01 = 2.5,
				// formatted by the activity's price format.
				activity.canUsePeaView.setText("可用" + activity.canUsePeaCount + "个爱豆抵用"
						+ activity.priceFormat.format(activity.canUsePeaCount * 0.01) + "元");
				activity.canUseVoucherView.setText("优惠券(" + activity.voucherCount + "张可用)");
			} catch (NullPointerException e) {
				Toast.makeText(activity, "返回json数据异常",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (JSONException e) {
				Toast.makeText(activity, "返回json数据异常",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			// With no DTO, the server's response message is shown instead.
			Toast.makeText(activity,
					responseMessage, Toast.LENGTH_LONG).show();
		}
	}
}
