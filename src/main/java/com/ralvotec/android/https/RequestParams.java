package com.ralvotec.android.https;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request. HttpClientWrapper sends them form-encoded, as multipart when a
 * file is present, or as one JSON object when the JSON-body flag is set.
 */
public class RequestParams {
	/** name → value; a List holds the values given by add() */
	final Map<String, Object> params = new LinkedHashMap<String, Object>();
	/** name → {file, content type} */
	final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
	boolean jsonBody;

	public void put(String key, Object value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public void put(String key, File file, String contentType) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException();
		}
		if (key != null) {
			files.put(key, new Object[] { file, contentType });
		}
	}

	@SuppressWarnings("unchecked")
	public void add(String key, String value) {
		if (key != null && value != null) {
			Object values = params.get(key);
			if (!(values instanceof List)) {
				values = new ArrayList<Object>();
				params.put(key, values);
			}
			((List<Object>) values).add(value);
		}
	}

	/**
	 * sends the parameters as one JSON object instead of a form
	 */
	public void setJsonBody(boolean jsonBody) {
		this.jsonBody = jsonBody;
	}

	/**
	 * the parameters (not the files) as name/value pairs
	 */
	public List<BasicNameValuePair> getParamsList() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() instanceof List) {
				for (Object value : (List<?>) entry.getValue()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(value)));
				}
			} else {
				pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
		}
		return pairs;
	}
}
