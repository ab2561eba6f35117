package com.ralvotec.android.https;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Receives the raw answer of a request made by HttpClientWrapper. The wrapper reports from its
 * worker thread; the answer is handed on to onSuccess/onFailure on the main thread.
 */
public abstract class ResponseCallback {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	void sendSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		postRunnable(new Runnable() {
			public void run() {
				onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	void sendFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		postRunnable(new Runnable() {
			public void run() {
				onFailure(statusCode, headers, responseBody, error);
			}
		});
	}

	/**
	 * runs the runnable on the main thread
	 */
	void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}
}
