package com.ralvotec.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.common.dto.account.AccountUserDto;
import com.ralvotec.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the server replacement in-process, points the app's HTTP client at it
 * (the `lfh.server` setting) and drives screens the way Android would start them.
 */
public class AppRule extends ExternalResource {
	public StubServer server;

	@Override
	protected void before() throws Throwable {
		server = StubServer.start(0);
		System.setProperty("lfh.server", "http://127.0.0.1:" + server.port());
	}

	@Override
	protected void after() {
		System.clearProperty("lfh.server");
		ApiConfig.loggedIn = false;
		HttpHelper.setToken(null);
		server.stop();
	}

	/** One post to the server replacement as another client sends it (token header when given); the answer's text. */
	public String post(String path, String token, String contentType, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Puts the app in the state a finished SMS login leaves (LoginResponseCallback): the server
	 * knows the user and the token, the app keeps the token and the user. Returns the token.
	 */
	public String login(String phone) {
		String token;
		synchronized (server.state()) {
			if (!server.state().users.containsKey(phone)) {
				server.state().addUser(phone);
			}
			token = server.state().newToken(phone);
		}
		Utils.getCommonSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", token).commit();
		HttpHelper.setToken(token);
		ApiConfig.loggedIn = true;
		AccountUserDto user = new AccountUserDto();
		user.setPhoneNumber(phone);
		((LFHApplication) RuntimeEnvironment.getApplication()).setAccountUserDto(user);
		return token;
	}

	/** Lets the main looper run for the given time (posted and delayed work included). */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, waiting for answers from the server. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity the way the launcher or a caller's Intent would. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Starts the activity that `from` asked Android to start last, with its Intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
		}
		return start(type, intent);
	}

	/** The component of the next started activity, or null. */
	public static String nextStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
