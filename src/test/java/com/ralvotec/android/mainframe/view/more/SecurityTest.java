/*
 * Covers phone verification by SMS code, changing the bound phone, setting and changing the pay
 * password, and the local checks on the login-password form. The server replacement records each
 * SMS code it sends, and the tests read these codes back under the state lock; some screens fill
 * in the code themselves. Server answers are asynchronous, so the tests wait for a given toast or
 * for the next started activity. Where a screen ignores taps for a while after answering, tap
 * repeats the click until a new toast or dialog appears. Pay passwords are checked in the wallet
 * row as an MD5 hash.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.activity.VerificationActivity;
import com.ralvotec.android.mainframe.view.main.activity.VerificationTwoActivity;
import com.ralvotec.android.security.Md5Util;
import com.ralvotec.stubserver.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Verify the phone, change it, set and change the pay password, the login password checks. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
	@Rule
	public AppRule app = new AppRule();

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps until the screen answers with a toast or a dialog: these screens ignore taps for 2 s after one. */
	private static void tap(Activity a, int id) {
		int toasts = ShadowToast.shownToastCount();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppRule.until(() -> {
			// The dialog is compared by identity with the one recorded before the tap, so any
			// newly shown dialog counts as an answer.
			boolean answered = ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != dialog;
			if (!answered) {
				AppRule.click(a, id);
			}
			return answered;
		});
	}

	/** Taps the dialog's "好的" (its negative button) after checking its message. */
	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// The negative button is pressed, and the looper is idled so that the click's follow-up
		// work runs before the test goes on.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRule.idle(0);
	}

	/** The screen the app asks for once a server answer arrives. */
	private static <T extends Activity> T nextWhenStarted(Class<T> type) {
		// The wait is needed because the next screen is started only once the server answers;
		// AppRule.next then takes that intent.
		AppRule.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return AppRule.next(type);
	}

	private void waitForToast(String text) {
		// The wait ends only when the latest toast equals the text, so earlier toasts do not end
		// it.
		AppRule.until(() -> text.equals(AppRule.toast()));
	}

	private String sms(String phone) {
		// The wait holds until the server has recorded a code for the phone; the read is then done
		// under the state lock.
		AppRule.until(() -> app.server.state().codes.containsKey(phone));
		synchronized (app.server.state()) {
			return app.server.state().codes.get(phone);
		}
	}

	private State.Row wallet(String phone) {
		synchronized (app.server.state()) {
			return app.server.state().wallet(phone);
		}
	}

	@Test
	public void verifyPhoneBySmsThenChangeIt() {
		String token = app.login("13911110001");
		// The second user exists so that changing to that number is refused as already registered.
		app.server.state().addUser("13911110002");
		// the profile's phone row
		VerificationActivity verify = AppRule.start(VerificationActivity.class, new Intent().putExtra("Tag", 1));
		assertEquals("修改手机号", text(verify, R.id.common_title_text));
		AppRule.type(verify, R.id.et_phonenum, "13911110001");
		AppRule.click(verify, R.id.btn_getcode);
		assertEquals("60秒后重新获取", text(verify, R.id.btn_getcode));
		String code = sms("13911110001");
		// The code typed always differs from the one sent: it is 222222 when the sent code is
		// 111111, and 111111 otherwise.
		AppRule.type(verify, R.id.et_code, code.equals("111111") ? "222222" : "111111");
		AppRule.click(verify, R.id.but_next);
		waitForToast("验证码不正确");
		AppRule.type(verify, R.id.et_code, code);
		AppRule.click(verify, R.id.but_next);
		// The right code starts the second step and closes the first.
		VerificationTwoActivity change = nextWhenStarted(VerificationTwoActivity.class);
		assertTrue(verify.isFinishing());
		AppRule.type(change, R.id.et_phonenum, "13911110002");
		AppRule.click(change, R.id.btn_getcode);
		// The second step fills in the code field itself once the code is sent, so the test waits
		// for it to be filled.
		AppRule.until(() -> !text(change, R.id.et_code).isEmpty());
		AppRule.click(change, R.id.but_next);
		waitForToast("该手机号已被注册！");

		// Idling 60 seconds lets the 60-second resend countdown run out, so the code button works
		// again.
		AppRule.idle(60000);
		AppRule.type(change, R.id.et_phonenum, "13911110003");
		AppRule.click(change, R.id.btn_getcode);
		AppRule.until(() -> text(change, R.id.et_code).equals(app.server.state().codes.get("13911110003")));
		AppRule.click(change, R.id.but_next);
		waitForToast("修改成功");
		assertTrue(change.isFinishing());
		assertTrue(app.server.state().users.containsKey("13911110003"));
		// the old phone has no account left to log in to; the session goes on under the new one
		assertFalse(app.server.state().users.containsKey("13911110001"));
		// The existing token now maps to the new phone.
		assertEquals("13911110003", app.server.state().tokens.get(token));
	}

	@Test
	public void accountSecurityEntryVerifiesPhoneThenSetsPayPassword() {
		app.login("13911110011");
		// Tag 2 goes, after the phone is verified, straight to the step that sets the pay
		// password.
		VerificationActivity verify = AppRule.start(VerificationActivity.class, new Intent().putExtra("Tag", 2));
		assertEquals("修改密码", text(verify, R.id.common_title_text));
		AppRule.type(verify, R.id.et_phonenum, "13911110011");
		AppRule.click(verify, R.id.btn_getcode);
		AppRule.type(verify, R.id.et_code, sms("13911110011"));
		AppRule.click(verify, R.id.but_next);
		MoreSettingPayPasswordStep3 step3 = nextWhenStarted(MoreSettingPayPasswordStep3.class);
		AppRule.type(step3, R.id.edit_password_1, "258025");
		AppRule.type(step3, R.id.edit_password_2, "258025");
		AppRule.click(step3, R.id.but_complete);
		waitForToast("设置成功");
		// The wallet stores the MD5 of the pay password, not the password itself.
		assertEquals(Md5Util.md5("258025"), wallet("13911110011").get("password"));
	}

	@Test
	public void setPayPasswordInThreeSteps() {
		app.login("13911110021");
		// the first-recharge page's setting_pay_password
		MoreSettingPayPasswordStep1 step1 = AppRule.start(MoreSettingPayPasswordStep1.class, new Intent());
		// A ten-digit number is refused before any code is sent.
		AppRule.type(step1, R.id.edit_phone, "1391111002");
		tap(step1, R.id.but_next);
		assertEquals("请正确输入手机号码...", AppRule.toast());
		AppRule.type(step1, R.id.edit_phone, "13911110021");
		tap(step1, R.id.but_next);
		// The confirm dialog names the number that gets the code; after pressing its button, step
		// one is closing.
		confirm("将手机验证码短信发送到手机：13911110021");
		assertTrue(step1.isFinishing());

		MoreSettingPayPasswordStep2 step2 = AppRule.next(MoreSettingPayPasswordStep2.class);
		assertEquals("13911110021", text(step2, R.id.textview_phone));
		// Step two fills in the code that the server sent.
		AppRule.until(() -> text(step2, R.id.edit_code).equals(app.server.state().codes.get("13911110021")));
		AppRule.click(step2, R.id.but_next);
		MoreSettingPayPasswordStep3 step3 = nextWhenStarted(MoreSettingPayPasswordStep3.class);
		assertTrue(step2.isFinishing());
		// The checks run in this order: empty, shorter than 6, then the two entries differing;
		// each case here shows only the first failing check.
		tap(step3, R.id.but_complete);
		assertEquals("密码不能为空！", AppRule.toast());
		AppRule.type(step3, R.id.edit_password_1, "12345");
		tap(step3, R.id.but_complete);
		assertEquals("密码不能小于6位，请重新输入！", AppRule.toast());
		AppRule.type(step3, R.id.edit_password_1, "123456");
		AppRule.type(step3, R.id.edit_password_2, "123465");
		tap(step3, R.id.but_complete);
		assertEquals("两次密码输入不一致!", AppRule.toast());
		AppRule.type(step3, R.id.edit_password_2, "123456");
		tap(step3, R.id.but_complete);
		waitForToast("设置成功");
		assertTrue(step3.isFinishing());
		assertEquals(Md5Util.md5("123456"), wallet("13911110021").get("password"));
		// The app's cached account now marks the pay password as set with the value 1.
		assertEquals(Integer.valueOf(1), ((LFHApplication) step3.getApplication()).getAccountUserDto().getIsSetWalletPwdState());
	}

	@Test
	public void payPasswordStatusAndChange() {
		app.login("13911110031");
		MoreAccountSecureActivity secure = AppRule.start(MoreAccountSecureActivity.class, new Intent());
		// The status label is set by the server's answer, so the test waits for it before tapping.
		AppRule.until(() -> text(secure, R.id.pay_password).equals("设置支付密码"));
		AppRule.click(secure, R.id.set_pay_password);
		MoreSettingModifyPasswordStep1 modify = AppRule.next(MoreSettingModifyPasswordStep1.class);
		// Five digits are refused; six digits are accepted and stored as an MD5.
		AppRule.type(modify, R.id.edit_pay_password, "12345");
		AppRule.click(modify, R.id.but_next);
		assertEquals("请输入正确的密码!", AppRule.toast());
		AppRule.type(modify, R.id.edit_pay_password, "654321");
		AppRule.click(modify, R.id.but_next);
		waitForToast("修改成功");
		assertTrue(modify.isFinishing());
		assertEquals(Md5Util.md5("654321"), wallet("13911110031").get("password"));

		MoreAccountSecureActivity again = AppRule.start(MoreAccountSecureActivity.class, new Intent());
		// Once a password is stored, the label changes, and the same row now opens step one of
		// setting the password.
		AppRule.until(() -> text(again, R.id.pay_password).equals("修改支付密码"));
		AppRule.click(again, R.id.set_pay_password);
		AppRule.next(MoreSettingPayPasswordStep1.class);
	}

	@Test
	public void changeMobileInTwoSteps() {
		app.login("13911110041");
		MoreModifyMobileActivity first = AppRule.start(MoreModifyMobileActivity.class, new Intent());
		// This number is refused before any code is sent.
		AppRule.type(first, R.id.edit_phone, "2391111004");
		tap(first, R.id.but_next);
		assertEquals("请正确输入手机号码...", AppRule.toast());
		AppRule.type(first, R.id.edit_phone, "13911110041");
		// Tapping the code field sends a code, and the screen fills it in once the server
		// confirms.
		AppRule.click(first, R.id.edit_code);
		waitForToast("验证码发送成功");
		assertEquals(app.server.state().codes.get("13911110041"), text(first, R.id.edit_code));
		tap(first, R.id.but_next);
		confirm("是否验证该手机：13911110041");

		MoreModifyMobileStepTwoActivity second = nextWhenStarted(MoreModifyMobileStepTwoActivity.class);
		AppRule.type(second, R.id.edit_phone, "13911110042");
		AppRule.click(second, R.id.edit_code);
		AppRule.until(() -> text(second, R.id.edit_code).equals(app.server.state().codes.get("13911110042")));
		// the code asked again is the one sent; a wrong one typed is refused
		String code = text(second, R.id.edit_code);
		AppRule.type(second, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
		tap(second, R.id.but_next);
		// The confirm dialog appears before the server checks the code, so it has to be answered
		// even when the code is wrong.
		confirm("是否将绑定手机修改为该号码：13911110042");
		waitForToast("验证码不正确");
		AppRule.type(second, R.id.edit_code, code);
		tap(second, R.id.but_next);
		confirm("是否将绑定手机修改为该号码：13911110042");
		waitForToast("修改成功");
		assertTrue(app.server.state().users.containsKey("13911110042"));
		assertFalse(app.server.state().users.containsKey("13911110041"));
	}

	@Test
	public void changeLoginPasswordChecksInput() {
		// No one is logged in; every check except the last runs on the device before any request
		// is made.
		MoreChangePasswordActivity screen = AppRule.start(MoreChangePasswordActivity.class, new Intent());
		tap(screen, R.id.but_next);
		assertEquals("密码不能为空！", AppRule.toast());
		AppRule.type(screen, R.id.edit_password_old, "111111");
		AppRule.type(screen, R.id.edit_password_1, "12345");
		AppRule.type(screen, R.id.edit_password_2, "12345");
		tap(screen, R.id.but_next);
		assertEquals("密码不能小于6位！", AppRule.toast());
		AppRule.type(screen, R.id.edit_password_1, "123456");
		tap(screen, R.id.but_next);
		assertEquals("密码不一致，请重新输入！", AppRule.toast());
		AppRule.type(screen, R.id.edit_password_2, "123456");
		tap(screen, R.id.but_next);
		// This answer comes only after all the local checks have passed.
		assertEquals("旧密码错误，请重新输入！", AppRule.toast());
	}
}
