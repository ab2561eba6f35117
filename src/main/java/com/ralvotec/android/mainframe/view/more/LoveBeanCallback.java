/*
 * Parses the love-bean summary for MoreLoveBeanActivity. It hides the progress dialog, takes the
 * first element of the payload's "data" array and maps it to LoggingDataDto, then fills in the
 * bean count, the deductible amount and whichever sign-in hint applies. It then posts a message to
 * the activity's handler, with what set to 1 on success and 0 on failure, and stops any
 * pull-to-refresh still running.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.LoggingDataDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名   称：LoveBeanCallback.java<br/>
 */
class LoveBeanCallback extends CommonResponseHandler<JSONObject> {
	final MoreLoveBeanActivity activity;
	
	LoveBeanCallback(MoreLoveBeanActivity activity, Context context, Dialog progress) {
		super(context, progress);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, CommonDTO<JSONObject> data, String msg) {
		Message message = new Message();
		try {
			activity.progressDialog.hide();

			JSONArray array = data.getData().getJSONArray("data");
			JSONObject json = (JSONObject) array.get(0);
			activity.loggingData = (LoggingDataDto) JsonUtil.fromJsonType(json.toString(), new LoggingDataTypeReference(LoveBeanCallback.this));
			
			activity.lovebeanNumText.setText(activity.loggingData.getLoveBeansNumber()+"");
			activity.lovebeanPriceText.setText("可抵扣"+activity.loggingData.getMoney()+"元");
			
			if(activity.loggingData.isSignedToday()){//今天已签到，显示明日可签到
				activity.signTomorrowText.setVisibility(View.VISIBLE);
				activity.signTodayText.setVisibility(View.GONE);
			}else{
				activity.signTomorrowText.setVisibility(View.GONE);
				activity.signTodayText.setVisibility(View.VISIBLE);
			}

			// Reached only if every step above succeeded; an empty array or a parse error jumps to
			// the catch and leaves what at its default of 0.
			message.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try so the handler also hears about failures, and the refresh
		// spinner is stopped in both cases.
		activity.handler.sendMessage(message);
		if(activity.refreshListView.isRefreshing()){
			activity.refreshListView.onRefreshComplete();
		}
	}
}
