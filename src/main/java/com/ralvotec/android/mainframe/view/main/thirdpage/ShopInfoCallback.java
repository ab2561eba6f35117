/*
 * Handles the shop-details reply. It turns the returned JSONObject back into text, parses it into
 * a SampleShopInfoDTO through ShopInfoTypeReference, stores it in the activity's static shopInfo
 * and asks the activity to draw the details. That static field is what ShareShopClickListener
 * later reads for the shop URL.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import org.json.JSONObject;

class ShopInfoCallback extends CommonResponseHandler<JSONObject> {

	final ShopDetailsInfoActivityStage_3 stage;

	ShopInfoCallback(ShopDetailsInfoActivityStage_3 stage, Context context,
			Dialog loadingDialog) {
		super(context, loadingDialog);
		this.stage = stage;
	}

	@Override
	public void onResult(int arg0, CommonDTO<JSONObject> data, String message) {
		if (stage.loadingDialog.isShowing()) {
			stage.loadingDialog.hide();
		}
		if (data != null) {
			try {
				// A null payload makes jsonObj.toString() throw and lands in the
				// NullPointerException branch, while a parse failure lands in the IOException
				// branch; in both cases shopInfo keeps its earlier value.
				JSONObject jsonObj = data.getData();
				TypeReference<SampleShopInfoDTO> type = new ShopInfoTypeReference(
						this);
				ShopDetailsInfoActivityStage_3.shopInfo = (SampleShopInfoDTO) JsonUtil
						.fromJsonType(jsonObj.toString(), type);
				if (ShopDetailsInfoActivityStage_3.shopInfo != null) {
					stage.loadShopDetails();
				}
			} catch (NullPointerException e) {
				Toast.makeText(stage, "JSON数据有误", Toast.LENGTH_SHORT)
						.show();
			} catch (IOException e) {
				Toast.makeText(stage, "JSON数据有误", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(stage, message, Toast.LENGTH_SHORT).show();
		}
	}
}
