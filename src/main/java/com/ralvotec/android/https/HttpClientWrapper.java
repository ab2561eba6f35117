/*
 * Runs HTTP requests in the background and reports the outcome. Each public get or post goes
 * through send, which copies the current headers and submits execute to a pool of daemon threads.
 * execute opens the connection, writes a body for POST only, reads the status, body and headers,
 * and passes them to the callback's sendSuccess or sendFailure. Statuses from 300 up count as
 * failures. A request that gets no answer is reported with status 0 and null headers and body.
 */
package com.ralvotec.android.https;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with HttpURLConnection on worker threads and reports to a ResponseCallback.
 * When the system property "lfh.server" holds an address such as http://127.0.0.1:8099, it
 * takes the place of the scheme, host and port of every request URL.
 */
public class HttpClientWrapper {
	private static final String SERVER_PROPERTY = "lfh.server";

	/**
	 * Kept in insertion order. Each request takes a copy, so adding or removing a header later
	 * does not change requests already sent.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Read by execute when the request runs, not when it is sent, and used for both the connect
	 * and the read.
	 */
	private int timeout = 10000;
	/**
	 * A cached pool starts threads as needed and reuses idle ones; daemon threads don't keep the
	 * process alive.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpClientWrapper");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * connect and read timeout, in ms
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * a header sent with every later request; replaces an earlier value of the same name
	 */
	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	public void removeHeader(String header) {
		headers.remove(header);
	}

	/** POST */
	public RequestHandle post(String url, ResponseCallback callback) {
		// With null params the body is an empty form.
		return post(url, null, callback);
	}

	/** POST */
	public RequestHandle post(String url, RequestParams params, ResponseCallback callback) {
		return send("POST", url, params, callback);
	}

	/** GET */
	public RequestHandle get(String url, ResponseCallback callback) {
		return get(url, null, callback);
	}

	/** GET */
	public RequestHandle get(String url, RequestParams params, ResponseCallback callback) {
		if (params != null) {
			// The parameters become the query string, appended with '&' when the URL already has
			// one: "/list?page=2" with a=1 becomes "/list?page=2&a=1". Files and the JSON flag are
			// not used for GET.
			String query = formEncode(params.getParamsList());
			if (query.length() > 0) {
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
		}
		return send("GET", url, null, callback);
	}

	private RequestHandle send(final String method, final String url, final RequestParams params,
			final ResponseCallback callback) {
		// The snapshot is taken on the caller's thread.
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		return new RequestHandle(pool.submit(new Runnable() {
			public void run() {
				execute(method, url, params, requestHeaders, callback);
			}
		}));
	}

	private void execute(String method, String url, RequestParams params,
			Map<String, String> requestHeaders, ResponseCallback callback) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
				// A header set to null is skipped.
				if (header.getValue() != null) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				writeBody(conn, params);
			}
			int status = conn.getResponseCode();
			// Statuses of 400 and above have their body on the error stream. Either stream may be
			// null, and readAll then gives null.
			byte[] body = readAll(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
			List<Header> responseHeaders = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
				// The status line is listed under a null key and is left out.
				if (field.getKey() != null) {
					for (String value : field.getValue()) {
						responseHeaders.add(new BasicHeader(field.getKey(), value));
					}
				}
			}
			Header[] headerArray = responseHeaders.toArray(new Header[0]);
			if (status >= 300) {
				callback.sendFailure(status, headerArray, body,
						new HttpResponseException(status, conn.getResponseMessage()));
			} else {
				// A success always gets a non-null body, empty when none was read.
				callback.sendSuccess(status, headerArray, body == null ? new byte[0] : body);
			}
		} catch (IOException e) {
			// Status 0 marks a request that got no HTTP answer, such as a timeout or a failed
			// connection.
			callback.sendFailure(0, null, null, e);
		} catch (RuntimeException e) {
			callback.sendFailure(0, null, null, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * the URL with scheme, host and port taken from the "lfh.server" property, when it is set
	 */
	private static String serverUrl(String url) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.trim().length() == 0) {
			return url;
		}
		URL u = new URL(url);
		// getFile is the path with the query. The fragment is added back, so only the scheme, host
		// and port change.
		String rest = u.getFile();
		if (u.getRef() != null) {
			rest = rest + "#" + u.getRef();
		}
		server = server.trim();
		// A trailing slash on the server is dropped so the path's own leading slash is not
		// doubled.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + rest;
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		byte[] body;
		// The JSON flag wins over files. Files switch the body to multipart; otherwise the
		// parameters are form-encoded.
		if (params != null && params.jsonBody) {
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			body = toJson(params).toString().getBytes(StandardCharsets.UTF_8);
		} else if (params != null && !params.files.isEmpty()) {
			// The boundary carries the current time in milliseconds.
			String boundary = "----LfhBoundary" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipart(params, boundary);
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = formEncode(params == null ? new ArrayList<BasicNameValuePair>() : params.getParamsList())
					.getBytes(StandardCharsets.UTF_8);
		}
		// The full length is known, so the connection streams the body with a fixed Content-Length
		// instead of buffering it.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static String formEncode(List<BasicNameValuePair> pairs) {
		StringBuilder builder = new StringBuilder();
		try {
			for (BasicNameValuePair pair : pairs) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				// URLEncoder writes spaces as '+'. UTF-8 is always supported, so the checked
				// exception is only wrapped.
				builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}

	private static JSONObject toJson(RequestParams params) throws IOException {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> entry : params.params.entrySet()) {
				Object value = entry.getValue();
				// Values collected by add() are lists and become JSON arrays; others are put as
				// they are. A JSONException becomes an IOException so that execute reports it as a
				// failure.
				json.put(entry.getKey(), value instanceof List ? new JSONArray((List<?>) value) : value);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return json;
	}

	private static byte[] multipart(RequestParams params, String boundary) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Text parts come first, then each file read whole into memory, and last the closing
		// boundary with its trailing dashes.
		for (BasicNameValuePair pair : params.getParamsList()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + pair.getValue() + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, Object[]> entry : params.files.entrySet()) {
			File file = (File) entry.getValue()[0];
			// Without a content type a file is sent as application/octet-stream.
			String type = entry.getValue()[1] == null ? "application/octet-stream" : (String) entry.getValue()[1];
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + type + "\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			InputStream in = new FileInputStream(file);
			try {
				out.write(readAll(in));
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		return bytes.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads to the end of the stream in 4 KB chunks and always closes the stream.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
