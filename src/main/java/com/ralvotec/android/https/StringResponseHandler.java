/*
 * Turns raw response bytes into text: both byte[] callbacks decode the body as UTF-8 and pass it
 * to the abstract String forms, which subclasses implement.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;

/**
 * Hands the answer on as UTF-8 text.
 */
public abstract class StringResponseHandler extends ResponseCallback {

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body stays null rather than becoming an empty string.
		onSuccess(statusCode, headers, responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8), error);
	}
}
