/*
 * Checks the request side and the answer side of HttpHelper. One test runs a local echo server
 * that records request headers and always answers a success envelope. The signature, app_patch and
 * token headers are compared with values computed here, and then the network is removed to check
 * the offline path. The other test uses the rule's server to produce data, missing-parameter,
 * null-data, not-found, malformed and unreachable answers, and reads each one as the string the
 * recorder writes.
 */
package com.ralvotec.android.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The rules every request rests on: headers and signature (HttpHelper), the envelope (CommonResponseHandler). */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	@Rule
	public AppRule app = new AppRule();

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<String>();

	/** Writes each onResult as "code|data|message". */
	private CommonResponseHandler<Object> recorder() {
		return new CommonResponseHandler<Object>(context, null) {
			@Override
			public void onResult(int code, CommonDTO<Object> dto, String message) {
				// A null dto prints as "null", which is how the expected strings show an answer
				// without an envelope.
				results.add(code + "|" + (dto == null ? null : dto.getData()) + "|" + message);
			}
		};
	}

	private String post(String path) {
		// This call's answer is the entry at index n, the size before posting, so results left by
		// earlier calls are never read again.
		int n = results.size();
		HttpHelper.post("http://api.sample-app.example" + path, context, null, recorder());
		AppRule.until(() -> results.size() > n);
		return results.get(n);
	}

	@Test
	public void requestsCarryHeadersAndSignatureOfTheirParams() throws Exception {
		final List<Headers> seen = new ArrayList<Headers>();
		// Port 0 lets the system pick a free port, which is read back below from getAddress().
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			// The handler runs on the server's threads while the test thread reads seen
			// afterwards, hence the lock.
			synchronized (seen) {
				seen.add(ex.getRequestHeaders());
			}
			byte[] body = "{\"code\":200,\"description\":\"ok\",\"data\":1}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		echo.start();
		// Headers are read from this echo server, so the test expects requests to go to the
		// address in this property rather than to the host written in the URL.
		System.setProperty("lfh.server", "http://127.0.0.1:" + echo.getAddress().getPort());
		try {
			HttpHelper.setToken("tok1");
			RequestParams params = new RequestParams();
			params.put("mobile", "13900001111");
			params.put("code", "123456");
			HttpHelper.post("http://api.sample-app.example/account/login", params, context, null, recorder());
			AppRule.until(() -> results.size() == 1);
			HttpHelper.post("http://api.sample-app.example/account/getUser", context, null, recorder());
			AppRule.until(() -> results.size() == 2);
		} finally {
			// Stopping in finally frees the port even when one of the waits above fails.
			echo.stop(0);
		}
		// The expected signature is the MD5 of the literal text below (param names and values,
		// code before mobile, then the secret literal) as 32 hex digits. %032x restores the
		// leading zeros that BigInteger drops, and the header is compared upper-cased.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest("appKeycode123456mobile13900001111YOUR_APP_SECRET".getBytes(StandardCharsets.UTF_8))));
		assertEquals(md5.toUpperCase(), seen.get(0).getFirst("signature"));
		assertEquals("ANDROID_CUSTOMER", seen.get(0).getFirst("app_patch"));
		assertEquals("tok1", seen.get(0).getFirst("token"));
		// a later request without params carries no stale signature
		assertNull(seen.get(1).getFirst("signature"));
		assertEquals("tok1", seen.get(1).getFirst("token"));

		// no network: nothing is sent, the user is told and the dialog goes
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Dialog dialog = new Dialog(context);
		dialog.show();
		// Offline, post answers null instead of sending, and the dialog passed in is dismissed.
		assertNull(HttpHelper.post("http://api.sample-app.example/account/getUser", context, dialog, recorder()));
		assertEquals("请连接网络！", AppRule.toast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void envelopeAndHttpErrorsReachOnResult() throws Exception {
		// /t/data answers its parameter x; the second assertion shows the 500 and message given
		// when x is absent.
		app.server.route("/t/data", r -> r.need("x"));
		app.server.route("/t/none", r -> null);
		// The page has a code but no data or description, which reaches onResult as 200 with
		// "数据异常".
		app.server.page("/t/broken", "{\"code\":200}");
		assertEquals("200|abc|请求成功", post("/t/data?x=abc"));
		assertEquals("500|null|缺少参数x", post("/t/data"));
		assertEquals("200|null|请求成功", post("/t/none"));
		assertEquals("404|null|404，Not Found/未找到！", post("/t/missing"));
		assertEquals("200|null|数据异常", post("/t/broken"));
		// Binding and then closing a socket leaves a local port with nothing listening, so the
		// connection fails and the recorder gets code 0.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("lfh.server", "http://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		assertEquals("0|null|0，timeout！", post("/t/none"));
	}
}
