/*
 * Handles a failed HTTP response for an ApiResponseHandler: the handler parses the error body, and
 * the outcome is posted back through the handler's postRunnable. A parsed body is delivered
 * together with the original request error; if parsing throws, a dispatcher carrying the
 * JSONException is posted instead.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONException;

class JsonFailureTask implements Runnable {
    final ApiResponseHandler handler;
    private final int statusCode;
    private final Header[] headers;
    private final Throwable error;
    private final byte[] body;

    JsonFailureTask(ApiResponseHandler rh,   byte[] responseBody,int statusCode, Header[] headers, Throwable error) {
        this.handler = rh;
        this.body = responseBody;
        this.statusCode = statusCode;
        this.headers = headers;
        this.error = error;
    }

    public void run() {
        try {
            Object jsonResponse = this.handler.parseResponse(this.body);
            this.handler.postRunnable(new JsonFailureResultDispatcher(this, jsonResponse, this.statusCode, this.headers, this.error));
        } catch (JSONException ex) {
            // This dispatcher receives only the parse exception, not the original request error.
            this.handler.postRunnable(new JsonFailureErrorDispatcher(this, this.statusCode, this.headers, ex));
        }
    }
}
