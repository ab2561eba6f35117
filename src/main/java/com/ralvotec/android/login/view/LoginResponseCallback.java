/*
 * Handles the login response by hiding the activity's loading dialog and then reading an
 * accountUserDto string and a token from the returned JSON. When the user string is non-empty it
 * marks ApiConfig as logged in and stores the parsed user on the application; a non-empty token is
 * then saved to loginPrefs, handed to HttpHelper, and the activity closes. A missing value shows
 * the server message, and JSON, IO or null-pointer failures show a fixed toast. A null response
 * shows the message and clears the code input.
 */
package com.ralvotec.android.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.AccountUserDto;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback extends CommonResponseHandler<JSONObject> {
	final LoginLfhActivity activity;

	LoginResponseCallback(LoginLfhActivity activity,Context context, Dialog progressDialog) {
		super(context, progressDialog);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, CommonDTO<JSONObject> ctr, String message) {
		// The dialog is hidden first, so it closes on every path below, including failures.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}
		if (ctr != null) {
			try {
				// A null data object makes the next line throw NullPointerException, which the
				// last catch handles.
				JSONObject jsonObject = ctr.getData();
				// getString throws JSONException when the key is absent, so a response without
				// accountUserDto goes to the first catch.
				String jsonuser = jsonObject.getString("accountUserDto");
				if (!TextUtils.isEmpty(jsonuser)) {
					// The flag and the application user are set before the token is checked, so an
					// empty token leaves both set while the activity stays open.
					ApiConfig.loggedIn = true;
					// JsonUtil.fromJsonType can throw IOException on malformed user JSON, which
					// the second catch handles.
					AccountUserDto user = JsonUtil.fromJsonType(jsonuser,
							new AccountUserTypeReference(this));
					LFHApplication application = (LFHApplication) activity
							.getApplication();
					application.setAccountUserDto(user);
					String token = jsonObject.getString("token");
					if (!TextUtils.isEmpty(token)) {
						SharedPreferences.Editor editor = activity.loginPrefs.edit();
						editor.putString("token", token);
						// commit writes synchronously, so the token is on disk before the activity
						// finishes.
						editor.commit();
						HttpHelper.setToken(token);
						activity.finish();
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
					} else {
						Toast.makeText(activity, message,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(activity, message,
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity, "\u8fd4\u56dejson\u6570\u636e\u5f02\u5e38",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IOException e) {
				Toast.makeText(activity, "\u8fd4\u56dejson\u6570\u636e\u5f02\u5e38",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NullPointerException ex) {
				Toast.makeText(activity, "\u8fd4\u56dejson\u6570\u636e\u5f02\u5e38",
						Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}

		} else {
			Toast.makeText(activity, message,
					Toast.LENGTH_LONG).show();
			activity.codeInput.setText("");
		}
	}
}
