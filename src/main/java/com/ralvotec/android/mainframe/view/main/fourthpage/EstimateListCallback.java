/*
 * Handles a next-page reply of shop comments. It stops the list's refresh indicator, parses the
 * data object into a ShopDetailsEstimateListDTO and passes its list to showComments to be
 * appended. A null data object, a parse failure and a missing DTO each get their own toast.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.ShopDetailsEstimateListDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 门店评论下一页的响应处理
 * 
 */
class EstimateListCallback extends CommonResponseHandler<JSONObject> {

	final ShopDetailsEstimateListActivity activity;

	EstimateListCallback(ShopDetailsEstimateListActivity activity, Context activityContent, Dialog loadingDialog) {
		super(activityContent, loadingDialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode, CommonDTO<JSONObject> dto, String message) {
		
		// Stopped before parsing, so the indicator ends even when the reply is unusable.
		activity.estimateListView.onRefreshComplete();

		if (dto != null) {
			try {
				JSONObject json = dto.getData();
				TypeReference<ShopDetailsEstimateListDTO> typeRef = new EstimateListTypeRef(this);
				// Null data throws NullPointerException at json.toString(); a mapping failure in
				// JsonUtil throws IOException. The two catches below tell them apart in the toast
				// text.
				ShopDetailsEstimateListDTO dto0 = (ShopDetailsEstimateListDTO) JsonUtil.fromJsonType(json.toString(), typeRef);

				activity.showComments(dto0.getData());
			} catch (NullPointerException e) {
				Toast.makeText(activity, "服务端JSON数据错误!", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(activity, "服务端DTO数据错误!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

}
