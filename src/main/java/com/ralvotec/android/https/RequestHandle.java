package com.ralvotec.android.https;

import java.util.concurrent.Future;

/**
 * A request handed to HttpClientWrapper's worker threads.
 */
public class RequestHandle {
	private final Future<?> request;

	RequestHandle(Future<?> request) {
		this.request = request;
	}
}
