/*
 * Runnable posted by JsonResponseTask when the response body cannot be parsed; running it reports
 * the parse exception to that task's handler as a failure, keeping the original status code and
 * headers and passing a null JSON object.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JsonErrorDispatcher implements Runnable {
    final JsonResponseTask parentTask;
    private final JSONException error;
    private final int statusCode;
    private final Header[] headers;

    JsonErrorDispatcher(JsonResponseTask jsonResponseTask,int statusCode, Header[] headers2, JSONException error ) {
        this.parentTask = jsonResponseTask;
        this.statusCode = statusCode;
        this.headers = headers2;
        this.error = error;
    }

    public void run() {
        this.parentTask.handler.onFailure(this.statusCode, this.headers, this.error, (JSONObject) null);
    }
}
