/*
 * Handles responses the same way as JsonBooleanHandler, except that onResult receives no boolean.
 * Content is null on every failure path, which passes an error key or the server's message
 * instead. The JSONArray and String success overloads only defer to the superclass.
 */
package com.ralvotec.android.mainframe.network;

import android.util.Log;

import com.ralvotec.android.https.ApiResponseHandler;
import com.ralvotec.android.mainframe.constants.ApiConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonStatusHandler extends ApiResponseHandler{

	public abstract void onResult(int statusCode, String content, String errmsg);

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);	
	}

	/**
	 * This overload logs only the status code and skips the superclass call, unlike the other two
	 * failure overloads.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.i("statusCodeJSONObject",statusCode + "");
		onResult(statusCode, null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		onResult(statusCode, null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}	

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		onResult(statusCode, null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);	
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (statusCode == 200) {
			try {
				if (ApiConstants.SUCCESS_CODE == response.getInt("status")) {
					// Content is handed on as a string rather than parsed. If content or msgKey is
					// absent, the JSONException routes the result to DATA_ERROR_JSON_KEY.
					String content = response.getString("content");
					String msgKey = response.getString("msgKey");
					onResult(statusCode, content, msgKey);
				} else {
					String message = response.getString("message");
					onResult(statusCode, null, message);
				}
			} catch (JSONException e) {
				onResult(statusCode, null, ApiConstants.DATA_ERROR_JSON_KEY);
				e.printStackTrace();
			}
		} else {
			// Non-200 success codes are reported with REQUEST_EXCEPTION_KEY.
			onResult(statusCode, null, ApiConstants.REQUEST_EXCEPTION_KEY);
		}
	}

}
