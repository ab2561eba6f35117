/*
 * Handles the server reply to a request to favourite the shop. On a true result it records the
 * shop as favourited in the activity's pendingFlag and switches the icon; otherwise it shows a
 * toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

 class CollectShopCallback extends CommonResponseHandler<Boolean> {
	final ShopDetailsInfoActivityStage_3 stage;


	CollectShopCallback(ShopDetailsInfoActivityStage_3 stage, Context context,
			Dialog loadingDialog) {
		super(context, loadingDialog);
		this.stage = stage;
	}

	@Override
	public void onResult(int arg0, CommonDTO<Boolean> data, String message) {
		if (stage.loadingDialog.isShowing()) {
			stage.loadingDialog.hide();
		}
		if (data != null) {
			try {
				// data.getData() is a Boolean that unboxes here, so a null value throws the
				// NullPointerException caught below and shows the JSON-error toast.
				if(data.getData()) {
					stage.pendingFlag = true;
					stage.collectIcon.setImageResource(R.drawable.shop_details_collect_true);
					Toast.makeText(stage, "收藏店铺成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(stage, "收藏店铺失败", Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException e) {
				Toast.makeText(stage, "JOSN数据出错", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(stage, message, Toast.LENGTH_SHORT).show();
		}
	}
}
