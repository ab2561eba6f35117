/*
 * Turns every HTTP outcome into one onResult call that subclasses implement, carrying a code, an
 * optional CommonDTO and a user-facing message. Each failure overload and the JSON-object success
 * first hide the dialog, if one was given, and then report a message. A 200 response is split
 * again on the body's own "code" field. Body code 200 wraps "data" in a CommonDTO, 401 clears
 * ApiConfig.loggedIn and opens the login screen, and any other code passes up the body's
 * description. Array and string successes go to the base class unchanged.
 */
package com.ralvotec.android.login.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.ralvotec.android.R;
import com.ralvotec.android.https.ApiResponseHandler;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.dto.CommonDTO;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonResponseHandler<T> extends ApiResponseHandler {
	/**
	 * Only used on a body code 401, where it both starts an activity and is cast to Activity, so
	 * that path needs an Activity here.
	 */
	private Context context;
	private Dialog dialog;

	public CommonResponseHandler(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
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
	 * handle http request error
	 * 
	 * @param statusCode
	 */
	private void handleError(int statusCode) {
		if (dialog != null) {
			dialog.hide();
		}
		// Examples: status 503 yields "503，服务器出错啦！" and 404 yields its named message. Status 0, or
		// any code outside 400–599, lands in the final timeout branch.
		if (statusCode >= 500 && statusCode <= 599) {
			onResult(statusCode, null, statusCode + "，服务器出错啦！");
		} else if (statusCode >= 400 && statusCode <= 499) {
			switch (statusCode) {
			case 400:
				onResult(statusCode, null, statusCode + "，Bad Request/错误请求！");
				break;
			case 401:
				onResult(statusCode, null, statusCode + "，Unauthorized/未授权！");
				break;
			case 403:
				onResult(statusCode, null, statusCode + "，Forbidden/禁止！");
				break;
			case 404:
				onResult(statusCode, null, statusCode + "，Not Found/未找到！");
				break;
			case 405:
				onResult(statusCode, null, statusCode + "，Method Not Allowed/方法未允许！");
				break;
			case 406:
				onResult(statusCode, null, statusCode + "，Not Acceptable/无法访问！");
				break;
			default:
				onResult(statusCode, null, statusCode + "，未知错误！");
				break;
			}
		} else {
			onResult(statusCode, null, statusCode + "，timeout！");
		}
	}

	/**
	 * http request success
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (dialog != null) {
			dialog.hide();
		}
		if (statusCode == 200) {
			try {
				int code = response.getInt("code");
				String description;
				if (code == 200) {
					if (response.get("data") == null
							|| response.get("data").equals(null)) {
						description = response.getString("description");
						onResult(statusCode, null, description);
					} else {
						// The cast is unchecked under erasure, so a wrong T is not caught here but
						// only where the subclass reads the dto's data.
						CommonDTO<T> dto = new CommonDTO<T>((T) response
								.get("data"));
						dto.setCode(response.getInt("code"));
						dto.setDescription(response.getString("description"));
						onResult(statusCode, dto, "请求成功");
					}
				} else if (code == 401) {
					// unauthorized: mark as logged out and open the login screen
					ApiConfig.loggedIn = false;
					// No onResult call follows on this path, so the subclass gets no callback for
					// a body code 401.
					Intent intent = new Intent(context, LoginLfhActivity.class);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.push_bottom_in, R.anim.push_bottom_out);
				} else {
					description = response.getString("description");
					// The body's code, not the HTTP status, is reported here. For example, body
					// code 500 under HTTP 200 reaches onResult as 500.
					onResult(code, null, description);
				}
			} catch (ClassCastException e) {
				// A ClassCastException is only printed, and no onResult follows it.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				onResult(statusCode, null, "数据异常");
			} catch (Exception e) {
				e.printStackTrace();
				onResult(statusCode, null, "解析失败");
			}
		} else {
			// Any other status that reaches this method, such as 204, skips body parsing and
			// reports, for example, "204,请求异常".
			onResult(statusCode, null, statusCode + ",请求异常");
		}
	}

	/**
	 * Receives every reported outcome. dto is non-null only for a body code 200 with non-null
	 * data, and code is the HTTP status except where the body code is passed through.
	 */
	public abstract void onResult(int code, CommonDTO<T> dto, String message);
}
