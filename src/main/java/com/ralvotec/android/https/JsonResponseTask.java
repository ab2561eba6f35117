/*
 * Handles a successful response body for an ApiResponseHandler: run parses the bytes through the
 * handler, then posts through its postRunnable either a JsonResultDispatcher with the parsed
 * object or a JsonErrorDispatcher with the parse exception.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONException;

class JsonResponseTask implements Runnable {
	/**
	 * Package-visible so the dispatchers built from this task can reach the handler through their
	 * parentTask field.
	 */
	final ApiResponseHandler handler;
	private final int statusCode;
	private final Header[] headers;
	private final byte[] body;

	JsonResponseTask(ApiResponseHandler rh, byte[] responseBody,
			int statusCode, Header[] headers) {
		this.handler = rh;
		this.body = responseBody;
		this.statusCode = statusCode;
		this.headers = headers;
	}

	public void run() {
		try {
			Object jsonResponse = this.handler.parseResponse(this.body);
			this.handler.postRunnable(new JsonResultDispatcher(this, jsonResponse,
					this.statusCode, this.headers));
		} catch (JSONException ex) {
			this.handler.postRunnable(new JsonErrorDispatcher(this, this.statusCode,
					this.headers, ex));
		}
	}
}
