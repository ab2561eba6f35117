/*
 * Delivers a parsed response to the handler of its parent JsonResponseTask, choosing the callback
 * by the runtime type of the parsed result.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonResultDispatcher implements Runnable {
    final JsonResponseTask parentTask;
    private final Object result;
    private final int statusCode;
    private final Header[] headers;

    JsonResultDispatcher(JsonResponseTask jsonResponseTask, Object jsonResponse, int statusCode, Header[] headers2) {
        this.parentTask = jsonResponseTask;
        this.result = jsonResponse;
        this.statusCode = statusCode;
        this.headers = headers2;
    }

    public void run() {
        // JSONObject and JSONArray results count as success. A String means the body was not JSON,
        // so it is reported as a failure along with the raw text. Any other type fails with an
        // exception naming its class and a null JSON object.
        if (this.result instanceof JSONObject) {
            this.parentTask.handler.onSuccess(this.statusCode, this.headers, (JSONObject) this.result);
        } else if (this.result instanceof JSONArray) {
            this.parentTask.handler.onSuccess(this.statusCode, this.headers, (JSONArray) this.result);
        } else if (this.result instanceof String) {
            this.parentTask.handler.onFailure(this.statusCode, this.headers, (String) this.result, new JSONException("Response cannot be parsed as JSON data"));
        } else {
            this.parentTask.handler.onFailure(this.statusCode, this.headers, new JSONException("Unexpected response type " + this.result.getClass().getName()), (JSONObject) null);
        }
    }
}
