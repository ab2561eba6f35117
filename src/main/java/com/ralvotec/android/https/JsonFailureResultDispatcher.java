/*
 * Hands a parsed failure body to the handler's onFailure form that matches its runtime type.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonFailureResultDispatcher implements Runnable {
	final JsonFailureTask parentTask;
	private final Object result;
	private final int statusCode;
	private final Header[] headers;
	private final Throwable error;

	JsonFailureResultDispatcher(JsonFailureTask jsonFailureTask, Object jsonResponse, int statusCode, Header[] headers, Throwable error) {
		this.parentTask = jsonFailureTask;
		this.result = jsonResponse;
		this.statusCode = statusCode;
		this.headers = headers;
		this.error = error;
	}

	public void run() {
		// A JSONObject or JSONArray keeps the request's error, and a String goes to the text form.
		// Any other type is reported as a JSONException naming its class, with a null JSONObject.
		if (this.result instanceof JSONObject) {
			this.parentTask.handler.onFailure(this.statusCode, this.headers, this.error, (JSONObject) this.result);
		} else if (this.result instanceof JSONArray) {
			this.parentTask.handler.onFailure(this.statusCode, this.headers, this.error, (JSONArray) this.result);
		} else if (this.result instanceof String) {
			this.parentTask.handler.onFailure(this.statusCode, this.headers, (String) this.result, this.error);
		} else {
			this.parentTask.handler.onFailure(this.statusCode, this.headers, new JSONException("Unexpected response type " + this.result.getClass().getName()), (JSONObject) null);
		}
	}
}
