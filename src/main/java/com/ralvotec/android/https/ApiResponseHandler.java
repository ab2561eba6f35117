/*
 * Turns raw HTTP answers into JSON callbacks. The byte[] forms of onSuccess and onFailure hand the
 * body to a task on a new thread, and the task is given this handler. The JSON and String forms
 * here only log a warning, so a subclass overrides the ones it expects. A failure without a body
 * skips parsing.
 */
package com.ralvotec.android.https;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

/**
 * Reads the answer as JSON on a worker thread (JsonResponseTask, JsonFailureTask) and hands the
 * result to the onSuccess/onFailure forms below on the main thread.
 */
public class ApiResponseHandler extends StringResponseHandler {
	private static final String TAG = "ApiResponseHandler";

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.w(TAG, "onSuccess(int, Header[], JSONObject) was not overriden, but callback was received");
	}

	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.w(TAG, "onSuccess(int, Header[], JSONArray) was not overriden, but callback was received");
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.w(TAG, "onFailure(int, Header[], Throwable, JSONObject) was not overriden, but callback was received", throwable);
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.w(TAG, "onFailure(int, Header[], Throwable, JSONArray) was not overriden, but callback was received", throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.w(TAG, "onFailure(int, Header[], String, Throwable) was not overriden, but callback was received", throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.w(TAG, "onSuccess(int, Header[], String) was not overriden, but callback was received");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Each success starts its own thread.
		new Thread(new JsonResponseTask(this, responseBody, statusCode, headers)).start();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (responseBody != null) {
			new Thread(new JsonFailureTask(this, responseBody, statusCode, headers, error)).start();
		} else {
			// With no body to parse, the error is reported at once, on the thread that called this
			// method, with a null JSONObject.
			onFailure(statusCode, headers, error, (JSONObject) null);
		}
	}

	/**
	 * parses the body: a JSONObject or JSONArray, else the text itself
	 */
	Object parseResponse(byte[] responseBody) throws JSONException {
		// A null body gives null. The text is decoded as UTF-8 and trimmed, so blanks don't hide a
		// brace: "  [1,2] " yields a JSONArray, "ok" stays the String "ok", and an empty body
		// becomes the empty String. Malformed JSON after a brace throws JSONException.
		if (responseBody == null) {
			return null;
		}
		String text = new String(responseBody, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{") || text.startsWith("[")) {
			return new JSONTokener(text).nextValue();
		}
		return text;
	}
}
