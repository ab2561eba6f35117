package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONException;

class JsonResponseTask implements Runnable {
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
			Object jsonResponse = this.handler.a(this.body);
			this.handler.a(new JsonResultDispatcher(this, jsonResponse,
					this.statusCode, this.headers));
		} catch (JSONException ex) {
			this.handler.a(new JsonErrorDispatcher(this, this.statusCode,
					this.headers, ex));
		}
	}
}
