/*
 * Handles the reply to the activity-list request. It first ends the pull-to-refresh state. It then
 * parses the returned JSON array into ActivityDTO objects, stores them in HomeFragment.activities
 * and calls refreshAdapter. A parse failure or a null result shows a short toast instead.
 */
package com.ralvotec.android.mainframe.view.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import java.io.IOException;

import org.json.JSONArray;

class ActivityDataCallback extends CommonResponseHandler<JSONArray> {
	final HomeFragment fragment;

	ActivityDataCallback(HomeFragment fragment, Context context, Dialog dialog) {
		super(context, dialog);
		this.fragment = fragment;
	}

	@Override
	public void onResult(int statusCode, CommonDTO<JSONArray> resultData,
			String errMsg) {
		// The refresh state is ended before any result check, so the list stops its spinner
		// whether the request succeeded or failed.
		fragment.activityList.onRefreshComplete();
		if (resultData != null) {
			try {
				JSONArray jsonArray = resultData.getData();
				// The type reference carries the full generic type List<ActivityDTO>, which a
				// plain Class object cannot express to Jackson.
				ActivityListTypeRef valueTypeRef = new ActivityListTypeRef(this);
				fragment.activities = JsonUtil.fromJsonType(
						jsonArray.toString(), valueTypeRef);
				fragment.refreshAdapter();
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(fragment.context, "JSON数据错误!", Toast.LENGTH_SHORT)
						.show();
			} catch (IOException e) {
				Toast.makeText(fragment.context, "JSON数据错误!", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
