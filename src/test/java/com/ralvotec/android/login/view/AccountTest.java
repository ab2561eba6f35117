/*
 * Drives the login and registration screens against the rule's server replacement, checking both
 * what the screens show and what the server state holds afterwards. Register is reached from login
 * through a start-for-result with request code 200, and its result is fed back to login by hand,
 * since the test starts each screen itself. SMS codes are read from the screen's pendingCode or
 * expectedCode field after the server has issued them, so no test needs to know a code in advance.
 * Other tests cover input checks, server refusals, the agreement page and a session whose token
 * was replaced.
 */
package com.ralvotec.android.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.more.MoreAccountSecureActivity;
import com.ralvotec.android.widgets.TimeButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Register, log in by SMS code, the user agreement and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public AppRule app = new AppRule();

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the token the app keeps in the common shared preferences, or "" when none was stored.
	 */
	private String token() {
		return Utils.getCommonSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", "");
	}

	@Test
	public void registerFromLoginThenLoginLogsInWithPhoneAndCode() {
		LoginLfhActivity login = AppRule.start(LoginLfhActivity.class, new Intent());
		AppRule.click(login, R.id.tv_loginnum);
		// The test takes the intent login asked for and starts RegisterLfhActivity with it, so the
		// result can be handed back below.
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(200, asked.requestCode);
		RegisterLfhActivity register = AppRule.start(RegisterLfhActivity.class, asked.intent);

		AppRule.type(register, R.id.et_register_phonenum, "13900001111");
		AppRule.click(register, R.id.btn_register_getcode);
		TimeButton button = (TimeButton) register.findViewById(R.id.btn_register_getcode);
		// The countdown starts at once on the click, before the server has answered.
		assertEquals("60秒后重新获取", button.getText().toString());
		assertFalse(button.isEnabled());
		// pendingCode is filled only once the code request returns, so the test waits for it
		// before comparing it with the code the server stored for the phone.
		AppRule.until(() -> register.pendingCode != null);
		assertEquals(app.server.state().codes.get("13900001111"), register.pendingCode);
		// One simulated second takes the countdown from 60 to 59; another 59 seconds, 60 in all,
		// re-enable the button and restore its label.
		AppRule.idle(1000);
		assertEquals("59秒后重新获取", button.getText().toString());
		AppRule.idle(59000);
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());

		AppRule.type(register, R.id.et_register_code, register.pendingCode);
		AppRule.click(register, R.id.btn_register);
		AppRule.until(register::isFinishing);
		assertEquals("注册成功！", AppRule.toast());
		assertTrue(app.server.state().users.containsKey("13900001111"));
		assertEquals(200, shadowOf(register).getResultCode());

		// Hands register's result intent to login with result code 200, matching the codes
		// asserted above, which makes login sign in with the new account.
		shadowOf(login).receiveResult(asked.intent, 200, shadowOf(register).getResultIntent());
		AppRule.until(login::isFinishing);
		assertTrue(ApiConfig.loggedIn);
		// The saved token must map to this phone in the server state, which proves login stored
		// the token the server issued.
		assertEquals("13900001111", app.server.state().tokens.get(token()));
	}

	@Test
	public void registerRefusesBadInputAndKnownPhone() {
		RegisterLfhActivity register = AppRule.start(RegisterLfhActivity.class, new Intent());
		AppRule.click(register, R.id.btn_register_getcode);
		assertEquals("请输入电话号码！", AppRule.toast());
		AppRule.type(register, R.id.et_register_phonenum, "1390000111");
		// A 10-digit number fails the phone check before any request, so the button stays enabled
		// and the server records no codes.
		AppRule.click(register, R.id.btn_register_getcode);
		assertEquals("请输入正确的手机号码！", AppRule.toast());
		assertTrue(register.findViewById(R.id.btn_register_getcode).isEnabled());
		assertTrue(app.server.state().codes.isEmpty());

		AppRule.type(register, R.id.et_register_phonenum, "");
		// The register button checks, in order: phone present, code present, code equal to the
		// issued one; "123" fails the last check without a request.
		AppRule.click(register, R.id.btn_register);
		assertEquals("请输入手机号！", AppRule.toast());
		AppRule.type(register, R.id.et_register_phonenum, "13900002222");
		AppRule.click(register, R.id.btn_register);
		assertEquals("请输入验证码！", AppRule.toast());
		AppRule.type(register, R.id.et_register_code, "123");
		AppRule.click(register, R.id.btn_register);
		assertEquals("验证码不正确，请重新输入！", AppRule.toast());

		// a phone that has an account already: the server refuses, the screen goes back to login
		app.server.state().addUser("13900002222");
		// A code is still issued for a phone that already has an account; the refusal comes only
		// from the register call.
		AppRule.click(register, R.id.btn_register_getcode);
		AppRule.until(() -> register.pendingCode != null);
		AppRule.type(register, R.id.et_register_code, register.pendingCode);
		AppRule.click(register, R.id.btn_register);
		AppRule.until(register::isFinishing);
		assertEquals("该手机号已注册，请直接登录！", AppRule.toast());
	}

	@Test
	public void loginBySmsCodeKeepsTokenAndUser() {
		app.server.state().addUser("13900003333");
		LoginLfhActivity login = AppRule.start(LoginLfhActivity.class, new Intent());
		AppRule.type(login, R.id.et_login_phonenum, "13900003333");
		AppRule.click(login, R.id.btn_login_getcode);
		assertEquals("60秒后重新获取", text(login, R.id.btn_login_getcode));
		AppRule.until(() -> login.expectedCode != null);

		// Picks a six-digit code sure to differ from the issued one, so the wrong-code path is
		// taken whatever the server generated.
		AppRule.type(login, R.id.et_login_code, "000000".equals(login.expectedCode) ? "111111" : "000000");
		AppRule.click(login, R.id.btn_login);
		assertEquals("验证码不正确，请重新输入！", AppRule.toast());
		assertFalse(login.isFinishing());

		AppRule.type(login, R.id.et_login_code, login.expectedCode);
		AppRule.click(login, R.id.btn_login);
		AppRule.until(login::isFinishing);
		assertTrue(ApiConfig.loggedIn);
		assertEquals("13900003333", app.server.state().tokens.get(token()));
		assertEquals("13900003333", ((LFHApplication) login.getApplication()).getAccountUserDto().getPhoneNumber());
		// the code is spent
		assertNull(app.server.state().codes.get("13900003333"));
	}

	@Test
	public void loginChecksInputAndShowsServerRefusal() {
		LoginLfhActivity login = AppRule.start(LoginLfhActivity.class, new Intent());
		AppRule.click(login, R.id.btn_login_getcode);
		assertEquals("请输入电话号码！", AppRule.toast());
		// Twelve digits fail the same check as ten.
		AppRule.type(login, R.id.et_login_phonenum, "139000044441");
		AppRule.click(login, R.id.btn_login_getcode);
		assertEquals("请输入正确的手机号码！", AppRule.toast());
		AppRule.type(login, R.id.et_login_phonenum, "");
		AppRule.click(login, R.id.btn_login);
		assertEquals("请输入手机号！", AppRule.toast());
		AppRule.type(login, R.id.et_login_phonenum, "13900004444");
		AppRule.click(login, R.id.btn_login);
		assertEquals("请输入验证码！", AppRule.toast());

		// a phone without an account gets a code, but the server refuses the login
		AppRule.click(login, R.id.btn_login_getcode);
		AppRule.until(() -> login.expectedCode != null);
		AppRule.type(login, R.id.et_login_code, login.expectedCode);
		AppRule.click(login, R.id.btn_login);
		// The login screen clears the code field when the server refuses, which is what the test
		// waits for before reading the toast.
		AppRule.until(() -> text(login, R.id.et_login_code).isEmpty());
		assertEquals("该手机号尚未注册，请先注册！", AppRule.toast());
		assertFalse(ApiConfig.loggedIn);
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerShowsUserAgreement() throws Exception {
		RegisterLfhActivity register = AppRule.start(RegisterLfhActivity.class, new Intent());
		AppRule.click(register, R.id.register_user);
		UserProtocolActivity protocol = AppRule.next(UserProtocolActivity.class);
		WebView web = (WebView) protocol.findViewById(R.id.webView);
		String url = "http://www.sample-app.example/user_agree.html";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// links stay inside the web view
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#p2"));
		assertEquals(url + "#p2", shadowOf(web).getLastLoadedUrl());
		// the server replacement serves the page
		InputStream in = new URL(app.server.baseUrl() + new URL(url).getPath()).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(page.contains("用户服务协议"));
	}

	@Test
	public void answerWithCode401OpensLogin() {
		app.login("13900005555");
		app.server.state().newToken("13900005555"); // logged in elsewhere: this token expires
		AppRule.start(MoreAccountSecureActivity.class, new Intent());
		AppRule.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The stale token gets the session refused, so login is opened and the logged-in flag is
		// cleared.
		assertEquals(LoginLfhActivity.class.getName(), AppRule.nextStarted());
		assertFalse(ApiConfig.loggedIn);
	}
}
