/*
 * Turns user-center responses into one onUserResult call carrying an AccountUserDto or null. When
 * the HTTP code is 200 and the JSON "code" is also 200, the "data" object is deserialized through
 * JsonUtil with an AccountUserTypeReference. Every other outcome passes a null user. Transport
 * failures also pass a null message rather than an ApiConstants key.
 */
package com.ralvotec.android.mainframe.network;

import android.util.Log;

import com.ralvotec.android.https.ApiResponseHandler;
import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.mainframe.constants.ApiConstants;
import com.ralvotec.common.dto.account.AccountUserDto;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserCenterHandler extends ApiResponseHandler{

	/**
	 * 包括服务器返回的任何状态信息 和业务出错信息
	 * @param statusCode
	 * @param userDto
	 * @param errmsg
	 */
	public abstract void onUserResult(int statusCode,AccountUserDto userDto, String errmsg);

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);	
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.i("UserCenter", statusCode + "");
		// The JSONObject failure overload logs only the status and skips the superclass call.
		onUserResult(statusCode,null, null);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.i("UserCenter", throwable.toString());
		super.onFailure(statusCode, headers, throwable, errorResponse);
		onUserResult(statusCode,null, null);
	}	

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
	    Log.i("UserCenter", throwable.toString());
		super.onFailure(statusCode, headers, responseString, throwable);
		onUserResult(statusCode, null, null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);	
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (statusCode == 200) {
			try {
				if (200 == response.getInt("code")) {
					JSONObject data = response.getJSONObject("data");
					AccountUserDto accountUserDto = null;
					try {
						AccountUserTypeReference user = new AccountUserTypeReference(UserCenterHandler.this);
						accountUserDto = (AccountUserDto) JsonUtil.fromJsonType(data.toString(), user);
					} catch (Exception e) {						
						// A mapping failure reports DATA_ERROR_JSON_KEY and returns at once, so
						// onUserResult is not called a second time below.
						onUserResult(statusCode,null, ApiConstants.DATA_ERROR_JSON_KEY);
						e.printStackTrace();
						return;
					}
					// The description is read before the callback runs. If it is missing, the
					// JSONException is caught below, and the caller gets a null user and null
					// message even though mapping succeeded.
					onUserResult(statusCode,accountUserDto, response.getString("description"));
				} else {
					onUserResult(statusCode,null, response.getString("description"));
				}
			} catch (JSONException e) {
				onUserResult(statusCode,null, null);
				e.printStackTrace();
			}
		} else {
			onUserResult(statusCode,null, null);			
		}
	}

}
