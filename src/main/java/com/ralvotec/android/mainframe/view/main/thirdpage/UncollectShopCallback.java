/*
 * Handles the server reply to the remove-favourite request by updating the activity's pendingFlag,
 * and shows a toast only when the reply is missing or its Boolean is null.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

class UncollectShopCallback extends CommonResponseHandler<Boolean> {
	final ShopDetailsInfoActivityStage_3 stage;

	UncollectShopCallback(ShopDetailsInfoActivityStage_3 stage,
			Context context, Dialog loadingDialog) {
		super(context, loadingDialog);
		this.stage = stage;
	}

	@Override
	public void onResult(int arg0, CommonDTO<Boolean> data, String message) {

		if (data != null) {
			try {
				// A false result sets pendingFlag to true and shows the favourited icon; a true
				// result clears pendingFlag and leaves the icon as it is.
				if (!data.getData()) {
					stage.pendingFlag = true;
					stage.collectIcon
							.setImageResource(R.drawable.shop_details_collect_true);
				} else {
					stage.pendingFlag = false;
				}
			} catch (NullPointerException e) {
				Toast.makeText(stage, "JOSN数据出错", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(stage, message, Toast.LENGTH_SHORT).show();
		}
	}
}
