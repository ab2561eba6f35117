/*
 * Adapts ApiResponseHandler callbacks for endpoints whose JSON object carries status, content,
 * msgKey and message. Every failure and every JSON-object success is reduced to one onResult call
 * with a boolean outcome. The JSONArray and String success overloads only defer to the superclass
 * and never reach onResult.
 */
package com.ralvotec.android.mainframe.network;

import android.util.Log;

import com.ralvotec.android.https.ApiResponseHandler;
import com.ralvotec.android.mainframe.constants.ApiConstants;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBooleanHandler extends ApiResponseHandler{

	/**
	 * 包括服务器返回的任何状态信息 和业务出错信息
	 */
	public abstract void onResult(int statusCode,boolean result, JSONObject jsonObject, String errmsg);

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
		onResult(statusCode,false, null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		onResult(statusCode,false, null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}	

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		onResult(statusCode, false,null, ApiConstants.REQUEST_EXCEPTION_KEY);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);	
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A non-200 code on the success path is reported with REQUEST_EXCEPTION_KEY, the same key
		// used for transport failures.
		if (statusCode == 200) {
			try {
				// Status 1 yields true with the content object and msgKey, and any other status
				// yields false with the server's message. A missing key or non-object content
				// throws JSONException, which ends in DATA_ERROR_JSON_KEY.
				if (ApiConstants.SUCCESS_CODE == response.getInt("status")) {
					//有content的情况
					JSONObject content = response.getJSONObject("content");
					String msgKey = response.getString("msgKey");
					onResult(statusCode,true, content, msgKey);
				} else {
					String message = response.getString("message");
					onResult(statusCode,false, null, message);
				}
			} catch (JSONException e) {
				onResult(statusCode,false, null, ApiConstants.DATA_ERROR_JSON_KEY);
				e.printStackTrace();
			}
		} else {
			onResult(statusCode,false, null, ApiConstants.REQUEST_EXCEPTION_KEY);
		}
	}

}
