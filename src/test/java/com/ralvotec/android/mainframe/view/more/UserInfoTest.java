/*
 * Tests the profile screen opened the way the user centre opens it, with an AccountUserDto under
 * "UserDto" built from the stub server's user row. The nickname test goes through the change-name
 * screen, whose result has to be passed back to the profile by hand with receiveResult, and checks
 * both the server row and the shown text; it then checks where the address and phone rows lead.
 * The avatar test walks the picker popup through cancel, camera and gallery, feeds a cropped
 * bitmap back as the crop result, and compares the bytes the server serves at the stored icon URL
 * with those of photoFile.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.activity.VerificationActivity;
import com.ralvotec.common.dto.account.AccountUserDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** The profile screen, its nickname and its avatar, as the user centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	@Rule
	public AppRule app = new AppRule();

	static final String PHONE = "13800000001";

	/** The user centre's Intent: the user as /account/getUser gave it, under "UserDto". */
	MoreUserInfoActivity openProfile() {
		app.login(PHONE);
		AccountUserDto user = new AccountUserDto();
		user.setPhoneNumber(PHONE);
		// Taken from the server row so the screen starts out showing what the server holds,
		// "用户0001" for this phone.
		user.setNickName(app.server.state().users.get(PHONE).str("nickName"));
		// An empty icon, so the screen starts with no avatar URL to load.
		user.setIcon("");
		Intent intent = new Intent().putExtra("UserDto", user);
		return AppRule.start(MoreUserInfoActivity.class, intent);
	}

	@Test
	public void nicknameIsCheckedSavedAndShown() throws Exception {
		MoreUserInfoActivity info = openProfile();
		TextView nick = (TextView) info.findViewById(R.id.userinfo_nickname_text);
		assertEquals("用户0001", nick.getText().toString());

		AppRule.click(info, R.id.userinfo_nickname);
		// Captured before AppRule.next so that the same request intent can be answered at the
		// receiveResult below.
		Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
		MoreChangeNameActivity change = AppRule.next(MoreChangeNameActivity.class);
		// Save takes one tap a second (Utils.isFastClick), the app over.
		Thread.sleep(1100);
		// An empty name is refused with a toast.
		AppRule.click(change, R.id.common_title_right_button);
		assertEquals("请正确输入姓名！", AppRule.toast());
		Thread.sleep(1100);
		// A name containing a space is refused too and leaves the server's nickName unchanged, as
		// checked two lines below.
		AppRule.type(change, R.id.name, "小 王");
		AppRule.click(change, R.id.common_title_right_button);
		assertEquals("请正确输入姓名！", AppRule.toast());
		assertEquals("用户0001", app.server.state().users.get(PHONE).str("nickName"));

		Thread.sleep(1100);
		AppRule.type(change, R.id.name, "小王");
		AppRule.click(change, R.id.common_title_right_button);
		// Saving waits for the server's answer, and only then does the screen finish.
		AppRule.until(change::isFinishing);
		assertEquals("小王", app.server.state().users.get(PHONE).str("nickName"));
		ShadowActivity shadow = shadowOf(change);
		// 4 is the code the change-name screen sets on a successful save; receiveResult hands it
		// to the profile screen as its onActivityResult would get it.
		assertEquals(4, shadow.getResultCode());
		shadowOf(info).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("小王", nick.getText().toString());

		// The other rows open the address list and the phone verification (Tag 1).
		AppRule.click(info, R.id.userinfo_myaddress);
		assertEquals(MoreAddressActivity.class.getName(), AppRule.nextStarted());
		AppRule.click(info, R.id.user_phone);
		Intent phone = shadowOf(info.getApplication()).getNextStartedActivity();
		assertEquals(VerificationActivity.class.getName(), phone.getComponent().getClassName());
		assertEquals(1, phone.getIntExtra("Tag", 0));
	}

	@Test
	public void avatarPickedCroppedUploadedAndServedBack() throws Exception {
		MoreUserInfoActivity info = openProfile();
		AppRule.click(info, R.id.userinfo_head_portrait);
		// popupWindow is read straight from the activity to see the picker open and close.
		assertTrue(info.popupWindow.isShowing());
		info.popupWindow.getContentView().findViewById(R.id.pop_cancel).performClick();
		assertFalse(info.popupWindow.isShowing());

		// The camera writes into photoFile.
		AppRule.click(info, R.id.userinfo_head_portrait);
		info.popupWindow.getContentView().findViewById(R.id.pop_ca).performClick();
		assertFalse(info.popupWindow.isShowing());
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Uri.fromFile(info.photoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A cancelled capture starts nothing further; in particular, no crop request follows.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(info).getNextStartedActivityForResult());

		// The gallery's pick goes to a 300×300 crop, whose bitmap is uploaded.
		AppRule.click(info, R.id.userinfo_head_portrait);
		info.popupWindow.getContentView().findViewById(R.id.pop_sd).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The screen only forwards this Uri to the crop as its data, as the check on
		// crop.intent.getData() shows.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		// The crop is asked for a 300-pixel-wide output, matching the 300×300 bitmap handed back
		// below.
		assertEquals(300, crop.intent.getIntExtra("outputX", 0));
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff1e88e5);
		// The cropped image comes back as a Bitmap extra under "data".
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		// The upload answers asynchronously, so the success toast is polled for.
		AppRule.until(() -> "上传头像成功".equals(AppRule.toast()));

		String icon = app.server.state().users.get(PHONE).str("icon");
		assertTrue(icon, icon.startsWith(app.server.baseUrl() + "/headImg/"));
		HttpURLConnection c = (HttpURLConnection) new URL(icon).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals("image/jpeg", c.getContentType());
		// The served bytes must equal photoFile's, so the screen writes the cropped bitmap into
		// photoFile and uploads that file.
		assertArrayEquals(Files.readAllBytes(info.photoFile.toPath()), read(c.getInputStream()));
	}

	/**
	 * Copies the stream 4096 bytes at a time until read returns -1, then closes it; an exception
	 * skips the close.
	 */
	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
