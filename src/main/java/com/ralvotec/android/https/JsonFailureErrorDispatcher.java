/*
 * Reports a JSONException met while reading a failure body through the handler of its
 * JsonFailureTask, as a failure with a null JSONObject and the original status and headers.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JsonFailureErrorDispatcher implements Runnable {
	final JsonFailureTask parentTask;
	private final JSONException error;
	private final int statusCode;
	private final Header[] headers;

	JsonFailureErrorDispatcher(JsonFailureTask jsonFailureTask, int statusCode, Header[] headers, JSONException error) {
		this.parentTask = jsonFailureTask;
		this.statusCode = statusCode;
		this.headers = headers;
		this.error = error;
	}

	public void run() {
		this.parentTask.handler.onFailure(this.statusCode, this.headers, this.error, (JSONObject) null);
	}
}
