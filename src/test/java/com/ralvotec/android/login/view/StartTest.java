/*
 * Covers the launch screen's first-run branch and the guide pager. After one simulated second, the
 * start screen opens the guide when the "isFirst" flag in the "logininfs" preferences is unset,
 * stores false there and finishes. Once the flag is false, the next launch opens MainActivity. The
 * guide has three pages, hides its dot row on the last one, and its experience button enters main.
 */
package com.ralvotec.android.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.LFHApplication;
import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public AppRule app = new AppRule();

	@Test
	public void firstRunShowsGuideThenLaterRunsOpenMain() {
		// Other tests cast getApplication() to LFHApplication, so the runner must create that
		// class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof LFHApplication);
		StartActivity start = AppRule.start(StartActivity.class, null);
		AppRule.idle(1000);
		assertEquals(GuideActivity.class.getName(), AppRule.nextStarted());
		assertTrue(start.isFinishing());
		// The default true is what a first run reads, so false here proves the flag was written.
		assertFalse(start.getSharedPreferences("logininfs", Context.MODE_PRIVATE).getBoolean("isFirst", true));

		AppRule.start(StartActivity.class, null);
		AppRule.idle(1000);
		AppRule.next(MainActivity.class);
	}

	@Test
	public void guideHasThreePagesAndLastOneEntersMain() {
		AppRule.start(StartActivity.class, null);
		AppRule.idle(1000);
		GuideActivity guide = AppRule.next(GuideActivity.class);
		assertEquals(3, guide.pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, guide.dotLayout.getVisibility());
		guide.pager.setCurrentItem(1);
		AppRule.idle(0);
		assertEquals(View.VISIBLE, guide.dotLayout.getVisibility());
		guide.pager.setCurrentItem(2);
		AppRule.idle(0);
		// Only the last page, index 2, hides the dot row.
		assertEquals(View.GONE, guide.dotLayout.getVisibility());
		AppRule.click(guide, R.id.experience);
		AppRule.next(MainActivity.class);
		assertTrue(guide.isFinishing());
	}
}
