/*
 * Drives the coupon screens under Robolectric against the server replacement that AppRule holds.
 * Each test logs a phone number in, starts screens, and uses AppRule.until to wait for answers
 * that arrive asynchronously. Some steps post straight to the server through Kit.call, acting as a
 * second client of the same user, so that a list on screen goes stale and the tests can check how
 * the screen reacts. Rows are read through Kit.row, which scrolls a row into view before returning
 * it.
 */
package com.ralvotec.android.mainframe.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.common.dto.CouponDataDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons, picking one for an order, claiming coupons, the add-voucher screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * Logged in by the list test and the pick test, and used as the third claimant in the refusal
	 * test.
	 */
	static final String PHONE = "13800000021";

	/**
	 * JUnit builds a new instance per test, so each test gets a fresh rule from this initializer;
	 * the rule provides login, post, screen start and the server state.
	 */
	@Rule
	public AppRule app = new AppRule();

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
	 * has no such view.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void claimOnScreen(MoreObtainVoucherActivity obtain, int row) {
		// The count is taken before the tap so that the wait ends only on a toast caused by this
		// claim, not on one left from an earlier step.
		int toasts = ShadowToast.shownToastCount();
		Kit.row(obtain.voucherListView, row).findViewById(R.id.obtain_voucher_bt).performClick();
		AppRule.until(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void myCouponsListAndClaimingMakesThemMine() throws Exception {
		String token = app.login(PHONE);
		MoreVoucherActivity mine = AppRule.start(MoreVoucherActivity.class, new Intent(ctx, MoreVoucherActivity.class));
		// The empty layout turning visible is the sign that the first load finished with no
		// coupons owned.
		AppRule.until(() -> mine.emptyLayout.getVisibility() == View.VISIBLE);

		// The title's right button opens the screen for claiming coupons.
		AppRule.click(mine, R.id.common_title_right_button);
		MoreObtainVoucherActivity obtain = AppRule.next(MoreObtainVoucherActivity.class);
		AppRule.until(() -> obtain.voucherAdapter != null);
		assertEquals(3, obtain.voucherAdapter.getCount());
		View first = Kit.row(obtain.voucherListView, 0);
		assertEquals("5", text(first, R.id.price_text));
		assertEquals("全场通用", text(first, R.id.usescope_text));
		assertEquals(View.VISIBLE, first.findViewById(R.id.obtain_voucher_bt).getVisibility());
		// The shop tab also lists three coupons; its first row names the shop it applies to.
		AppRule.click(obtain, R.id.shop_voucher_layout);
		assertEquals(3, obtain.voucherAdapter.getCount());
		assertEquals("蓝鲸洗衣(天府广场店)", text(Kit.row(obtain.voucherListView, 0), R.id.couponscope_text));
		// The test switches back to the platform tab so that row 0 is again a platform coupon to
		// claim.
		AppRule.click(obtain, R.id.platform_voucher_layout);

		claimOnScreen(obtain, 0);
		assertEquals("领取成功", AppRule.toast());
		// A successful claim removes the row, so the count goes from 3 to 2.
		AppRule.until(() -> obtain.voucherAdapter.getCount() == 2);
		// The same user claims coupon 2 from another client while this list still offers it.
		assertTrue(Kit.call(app, token, "/counpons/getCounpons", "counponId=2").contains("\"data\":true"));
		// Row 0 still offers coupon 2, which the server already gave this user, so the claim is
		// refused.
		claimOnScreen(obtain, 0);
		assertEquals("领取失败", AppRule.toast());

		// setRefreshing triggers a reload; the own list should now hold the coupon claimed on
		// screen and the one claimed through Kit.call.
		mine.listView.setRefreshing();
		AppRule.until(() -> mine.voucherAdapter != null && mine.voucherAdapter.getCount() == 2);
		assertEquals(View.GONE, mine.emptyLayout.getVisibility());
		assertEquals("10", text(Kit.row(mine.listView, 1), R.id.price_text));
		// In the own list the claim button stays hidden.
		assertEquals(View.GONE, Kit.row(mine.listView, 1).findViewById(R.id.obtain_voucher_bt).getVisibility());
	}

	@Test
	public void claimsAreRefusedTwiceOrWhenTheStockIsGone() throws Exception {
		String a = app.login("13800000022");
		// A second claim of the same coupon by the same user answers false.
		assertTrue(Kit.call(app, a, "/counpons/getCounpons", "counponId=3").contains("\"data\":true"));
		assertTrue(Kit.call(app, a, "/counpons/getCounpons", "counponId=3").contains("\"data\":false"));
		// A different user can still claim coupon 3 once.
		assertTrue(Kit.call(app, app.login("13800000023"), "/counpons/getCounpons", "counponId=3").contains("\"data\":true"));
		String c = app.login(PHONE);
		// After the two claims above, coupon 3 is no longer offered to a third user and cannot be
		// claimed by them.
		assertFalse(Kit.call(app, c, "/counpons/showReceiveCoupons", "").contains("\"couponId\":3"));
		assertTrue(Kit.call(app, c, "/counpons/getCounpons", "counponId=3").contains("\"data\":false"));
		assertTrue(Kit.call(app, c, "/counpons/getCounpons", "counponId=99").contains("优惠券不存在"));
		// A call without a token is answered with code 401.
		assertTrue(Kit.call(app, null, "/counpons/queryOneCounponsInformation", "").contains("\"code\":401"));
		// The match is exact, so any change in field order or wording in the server's reply breaks
		// this assertion.
		assertEquals("{\"code\":200,\"description\":\"请求成功\",\"data\":[]}",
				Kit.call(app, c, "/counpons/queryOneCounponsInformation", ""));
	}

	/** Opens my coupons as the settle screen's used_voucher does and taps a row. */
	private MoreVoucherActivity pick(double total, int row) {
		// The "chose" extra and the order total switch the screen into pick mode, where a tapped
		// row is returned instead of shown.
		MoreVoucherActivity pick = AppRule.start(MoreVoucherActivity.class, new Intent(ctx, MoreVoucherActivity.class)
				.putExtra("chose", "chose").putExtra("totalMoney", total));
		AppRule.until(() -> pick.voucherAdapter != null);
		assertEquals("取消", text(pick, R.id.common_title_right_button));
		// A negative row opens the screen without tapping, so the caller can cancel instead.
		if (row >= 0) {
			Kit.tapRow(pick.listView, row);
		}
		return pick;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static long picked(MoreVoucherActivity pick) {
		// Reads the coupon id from the serialized CouponDataDto in the result; a result without
		// that extra ends in NullPointerException here.
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		return ((CouponDataDto) shadowOf(pick).getResultIntent().getSerializableExtra("CouponDataDto")).getCouponId();
	}

	@Test
	public void pickingACouponForAnOrderFollowsItsRules() throws Exception {
		String token = app.login(PHONE);
		// Coupons 1, 2 and 4 end up as rows 0, 1 and 2 of the pick list.
		for (int id : new int[] { 1, 2, 4 }) {
			Kit.call(app, token, "/counpons/getCounpons", "counponId=" + id);
		}
		// The lock is on the shared state object, which the server replacement also uses; the
		// third owned coupon gets status 1 so the screen treats it as no longer usable.
		synchronized (app.server.state()) {
			app.server.state().ofUser("userCoupons", PHONE).get(2).put("status", 1);
		}
		MoreVoucherActivity pick = pick(30, 2);
		assertEquals("哥们啊，该优惠券已经不能使用了！", AppRule.toast());
		assertEquals(View.VISIBLE, Kit.row(pick.listView, 2).findViewById(R.id.voucher_status).getVisibility());
		// Coupon 2 needs more than the 30 spent, so it is refused and the screen stays open.
		Kit.tapRow(pick.listView, 1);
		assertEquals("哥们啊，你消费金额不够，不能使用啊！", AppRule.toast());
		assertFalse(pick.isFinishing());
		Kit.tapRow(pick.listView, 0);
		assertEquals(1, picked(pick));

		// With a total of 60, coupon 2 is accepted, so its minimum lies above 30 and no higher
		// than 60.
		assertEquals(2, picked(pick(60, 1)));
		assertEquals(1, picked(pick(0, 0)));
		// Cancelling still returns RESULT_OK, but with no coupon extra, so callers have to handle
		// a null coupon.
		MoreVoucherActivity cancel = pick(30, -1);
		AppRule.click(cancel, R.id.common_title_right_button);
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		assertNull(shadowOf(cancel).getResultIntent().getSerializableExtra("CouponDataDto"));
	}

	@Test
	public void addVoucherScreenRefusesAnEmptyNumber() {
		MoreVoucherAddActivity add = AppRule.start(MoreVoucherAddActivity.class, new Intent(ctx, MoreVoucherAddActivity.class));
		AppRule.click(add, R.id.button1);
		assertEquals("请输入代金券号.", AppRule.toast());
		AppRule.type(add, R.id.editText1, "V2024");
		AppRule.click(add, R.id.button1);
		// With a number typed, the tap adds no second toast and the screen stays open.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(add.isFinishing());
	}
}
