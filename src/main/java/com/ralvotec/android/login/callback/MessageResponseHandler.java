/*
 * Maps HTTP outcomes to onMessageResult, handing up "data" as a string rather than a parsed
 * object. Failures use the same status-to-message table as CommonResponseHandler, but there is no
 * dialog to hide. An HTTP 200 JSON-object success checks the body "code": 200 passes "data" with
 * the description, and any other code passes that body code with the description.
 */
package com.ralvotec.android.login.callback;

import com.ralvotec.android.https.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageResponseHandler extends ApiResponseHandler {
	public MessageResponseHandler() {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONArray arg2) {
		super.onSuccess(arg0, arg1, arg2);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONObject arg3) {
		handleError(arg0);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2, JSONArray arg3) {
		handleError(arg0);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		handleError(arg0);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
	}

	/**
	 * handle error
	 * 
	 * @param statusCode
	 */
	private void handleError(int statusCode) {
		if (statusCode >= 500 && statusCode <= 599) {
			onMessageResult(statusCode, null, statusCode + "，服务器出错啦！");
		} else if (statusCode >= 400 && statusCode <= 499) {
			switch (statusCode) {
			case 400:
				onMessageResult(statusCode, null, statusCode + "，Bad Request/错误请求！");
				break;
			case 401:
				onMessageResult(statusCode, null, statusCode + "，Unauthorized/未授权！");
				break;
			case 403:
				onMessageResult(statusCode, null, statusCode + "，Forbidden/禁止！");
				break;
			case 404:
				onMessageResult(statusCode, null, statusCode + "，Not Found/未找到！");
				break;
			case 405:
				onMessageResult(statusCode, null, statusCode + "，Method Not Allowed/方法未允许！");
				break;
			case 406:
				onMessageResult(statusCode, null, statusCode + "，Not Acceptable/无法访问！");
				break;
			default:
				onMessageResult(statusCode, null, statusCode + "，未知错误！");
				break;
			}
		} else {
			// Statuses outside 400–599, such as 0, end here with the unknown-error text.
			onMessageResult(statusCode, null, statusCode + "，未知错误！");
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Only HTTP 200 is handled, so any other status reaching this method produces no callback
		// at all.
		if (statusCode == 200) {
			String description = "";
			String dataResult = "";
			int code;
			try {
				code = response.getInt("code");
				description = response.getString("description");
				if (code == 200) {
					// getString coerces non-string data, such as a nested object, to its JSON
					// text. A missing "data" key throws instead.
					dataResult = response.getString("data");
					onMessageResult(statusCode, dataResult, description);
					return;
				}
				onMessageResult(code, null, description);
			} catch (JSONException e) {
				// description keeps whatever was read before the throw. A missing "code" reports
				// an empty message, while a missing "data" reports the real description.
				onMessageResult(statusCode, null, description);
				e.printStackTrace();
			}
		}
	}

	public abstract void onMessageResult(int code, String data, String message);
}
