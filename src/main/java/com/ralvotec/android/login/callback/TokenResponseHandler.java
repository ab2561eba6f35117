/*
 * Pulls a token from data.token of an HTTP 200 JSON-object response and passes it, with the body's
 * description, to onTokenResult. Every failure overload reports the same network-check message
 * with a null token, whatever the status. A JSON-object response with any other status gives no
 * callback.
 */
package com.ralvotec.android.login.callback;

import com.ralvotec.android.https.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TokenResponseHandler extends ApiResponseHandler {

	public TokenResponseHandler() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONArray arg2) {
		super.onSuccess(arg0, arg1, arg2);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		onTokenResult(arg0, null, "请确认网络连接！");
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONArray arg3) {
		onTokenResult(arg0, null, "请确认网络连接！");
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		onTokenResult(arg0, null, "请确认网络连接！");
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
	}

	/**
	 * http request success
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (statusCode == 200) {
			String description = "";
			String token = "";
			try {
				description = response.getString("description");
				token = response.getJSONObject("data").getString("token");
			} catch (JSONException e) {
				// A missing description, data object or token ends here with a null token. The
				// message is empty only when description itself was missing.
				onTokenResult(statusCode, null, description);
				e.printStackTrace();
				return;
			}
			onTokenResult(statusCode, token, description);
		}
	}

	public abstract void onTokenResult(int code, String token, String message);
}
