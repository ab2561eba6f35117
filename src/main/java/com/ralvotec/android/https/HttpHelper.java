/*
 * Static entry points that send GET and POST requests through one shared HttpClientWrapper after
 * checking the URL, the context and connectivity. Every overload follows the same sequence: an
 * empty URL or null context is only logged; otherwise, when a network is active, applyToken sets
 * the token header and the call is handed to the client, whose RequestHandle is returned. With no
 * network a toast is shown and the optional dialog is hidden. The token is cached in a static
 * field, filled from shared preferences or by setToken. Only the POST overload taking
 * RequestParams and an ApiResponseHandler signs its parameters, adding a signature header around
 * that one call.
 */
package com.ralvotec.android.https;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.security.Md5Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HttpHelper {
	/**
	 * Shared by every call, so any header added to it stays in place until it is replaced or
	 * removed.
	 */
	private static HttpClientWrapper client = new HttpClientWrapper();
	/**
	 * Cached token; while it is null or empty, applyToken reads it again from shared preferences.
	 */
	private static String token = null;

	static {
		// Runs once when the class loads, so the timeout and the app_patch header are set on the
		// shared client before any request.
		client.setTimeout(30000);
		client.addHeader("app_patch", "ANDROID_CUSTOMER");
	}

	/**
	 * Returns null when the URL is empty, the context is null or no network is active; in those
	 * cases the callback is never handed to the client.
	 */
	public static RequestHandle post(String urlString, final Context context,
			final Dialog dialog, ResponseCallback responseCallback) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			// Applied on every request because the cached token can change through setToken
			// between calls.
			applyToken(context);

			rh = client.post(
					urlString,
					responseCallback);
			return rh;
		} else {
			// Only the no-network branch gives the user feedback; the invalid-argument branches
			// just log and leave the dialog showing.
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	/**
	 * Same checks as the overload above; the params are passed to the client without a signature.
	 */
	public static RequestHandle post(String urlString, RequestParams params,
			final Context context, final Dialog dialog,
			ResponseCallback responseCallback) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);

			rh = client.post(
					urlString, params, responseCallback);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle post(String urlString, final Context context,
			final Dialog dialog, ApiResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);
			rh = client.post(
					urlString, m_callBackManager);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	/**
	 * 通过 POST 方式发送网络请求
	 * 
	 * @param urlString
	 *            http请求的URL
	 * @param params
	 *            POST参数
	 * @param dialog
	 *            需要关闭的dialog
	 * @param m_callBackManager
	 *            回调接口
	 * @return
	 */
	public static RequestHandle post(String urlString, RequestParams params,
			final Context context, final Dialog dialog,
			ApiResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);
			// A signature is computed only when both params and its pair list are non-null;
			// otherwise the request is sent without a signature header.
			if (params != null) {
				List<BasicNameValuePair> requestParams = params.getParamsList();
				if (requestParams != null) {
					// The pairs are put into a map, sorted by name, concatenated between the two
					// literals and hashed; see buildSignString for the exact layout.
					String signature = buildSignStringFromPairs("appKey",
							"YOUR_APP_SECRET", requestParams);
					client.addHeader("signature", signature);
				}
			}

			rh = client.post(
					urlString, params, m_callBackManager);
			// Removing the header right after the call keeps it off the shared client, so the next
			// request through this helper starts without a signature.
			client.removeHeader("signature");
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle post(String urlString, final Context context,
			final Dialog dialog, StringResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);
			rh = client.post(
					urlString, m_callBackManager);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle get(String urlString, final Context context,
			final Dialog dialog, ResponseCallback responseCallback) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);

			rh = client.get(
					urlString, responseCallback);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle get(String urlString, RequestParams params,
			final Context context, final Dialog dialog,
			ResponseCallback responseCallback) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);

			rh = client.get(
					urlString, params, responseCallback);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle get(String urlString, final Context context,
			final Dialog dialog, ApiResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);
			rh = client.get(
					urlString, m_callBackManager);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	/**
	 * 通过 GET 方式发送网络请求
	 * 
	 * @param urlString
	 *            http请求的URL
	 * @param params
	 *            GET参数
	 * @param dialog
	 *            需要关闭的dialog
	 * @param m_callBackManager
	 *            回调接口
	 * @return
	 */
	public static RequestHandle get(String urlString, RequestParams params,
			final Context context, final Dialog dialog,
			ApiResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);

			rh = client.get(
					urlString, params, m_callBackManager);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	public static RequestHandle get(String urlString, final Context context,
			final Dialog dialog, StringResponseHandler m_callBackManager) {
		RequestHandle rh = null;
		if (TextUtils.isEmpty(urlString)) {
			Log.e("HTTP post参数", "post参数，urlString为空");
		} else if (context == null) {
			Log.e("HTTP post参数", "post参数，context为空");
		} else if (isNetworkAvailable(context)) {
			applyToken(context);
			rh = client.get(
					urlString, m_callBackManager);
			return rh;
		} else {
			Toast.makeText(context, "请连接网络！", Toast.LENGTH_SHORT).show();
			if (null != dialog) {
				dialog.hide();
			}
		}
		return rh;
	}

	/**
	 * Exposes the shared client, so headers or settings a caller changes here affect every later
	 * request from this helper.
	 */
	public static HttpClientWrapper getClient() {
		return client;
	}

	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null context or no active network yields false; otherwise the result is whether
			// the active network reports itself available.
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			if (netinfo != null) {
				return netinfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * set the common 'token' header, loading it from shared preferences when
	 * it is not cached yet
	 * 
	 * @param context
	 */
	public static void applyToken(Context context) {
		// A non-empty cached token is reused without touching preferences.
		if (token != null && !token.equals("")) {
			client.addHeader("token", token);
		} else {
			// An empty stored value is cached as empty, so each later call reads preferences again
			// until a token is saved there or set.
			token = Utils.getCommonSharedPreferences(context).getString(
					"token", "");
			client.addHeader("token", token);
		}
	}

	public static void setToken(String token) {
		// Replacing the cache takes effect on the next request; null or an empty string makes that
		// request reload the token from preferences.
		HttpHelper.token = token;
	}

	// key, then each sorted parameter name followed by its value, then appid
	private static String buildSignString(String key, String appid,
			Map<String, Object> paramsMap) {
		// Names are sorted by natural String order; for key "k", appid "a" and params {b=2, a=1}
		// the result is "k" + "a1" + "b2" + "a" = "ka1b2a".
		String[] paramsKeys = paramsMap.keySet().toArray(new String[] {});
		Arrays.sort(paramsKeys);
		StringBuilder builder = new StringBuilder();
		builder.append(key);
		for (String item : paramsKeys) {
			// StringBuilder appends a null value as the text "null", so such a parameter still
			// contributes to the string.
			builder.append(item).append(paramsMap.get(item));
		}
		return builder.append(appid).toString();
	}

	private static String buildSignStringFromPairs(String key, String appid,
			List<BasicNameValuePair> paramsMap) {
		Map<String, Object> targetMap = new HashMap<String, Object>();
		// A repeated parameter name overwrites the earlier entry, so only its last value is
		// signed.
		for (BasicNameValuePair item : paramsMap) {
			targetMap.put(item.getName(), item.getValue());
		}
		return computeSignature(key, appid, targetMap);
	}

	private static String computeSignature(String key, String appid,
			Map<String, Object> paramsMap) {
		// The MD5 output is upper-cased before it is used as the signature header value.
		String md5 = Md5Util.md5(buildSignString(key, appid, paramsMap));
		return md5.toUpperCase();
	}
}
