package com.ralvotec.android.mainframe.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvotec.android.AppRule;
import com.ralvotec.android.R;
import com.ralvotec.android.login.view.StartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs C1–C5: the main screen's tabs, home, promotion page, user centre and push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public AppRule app = new AppRule();

	/** A later run of the app: the launcher opens the main screen. */
	static MainActivity openMain() {
		RuntimeEnvironment.getApplication().getSharedPreferences("logininfs", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		AppRule.start(StartActivity.class, null);
		AppRule.idle(1000);
		return AppRule.next(MainActivity.class);
	}

	static int icon(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsSwitchFragmentsAndIconsAndBackTwiceLeaves() {
		MainActivity main = openMain();
		View home = main.findViewById(R.id.home_page_content);
		assertTrue(home.isShown());
		assertEquals(R.drawable.tab_hmoen_dw, icon(main, R.id.tab_rb_1_img));

		AppRule.click(main, R.id.tab_rb_3);
		assertEquals(R.drawable.tab_car_dw, icon(main, R.id.tab_rb_3_img));
		assertEquals(R.drawable.tab_hmoen_up, icon(main, R.id.tab_rb_1_img));
		assertFalse(home.isShown());
		assertTrue(main.findViewById(R.id.settlement).isShown());

		AppRule.click(main, R.id.tab_rb_4);
		assertEquals(R.drawable.tab_wode_dw, icon(main, R.id.tab_rb_4_img));
		assertEquals(R.drawable.tab_car_up, icon(main, R.id.tab_rb_3_img));
		assertTrue(main.findViewById(R.id.uc_more).isShown());
		assertFalse(main.findViewById(R.id.settlement).isShown());

		AppRule.click(main, R.id.tab_rb_1);
		assertTrue(home.isShown());
		assertEquals(R.drawable.tab_hmoen_dw, icon(main, R.id.tab_rb_1_img));
		assertEquals(R.drawable.tab_wode_up, icon(main, R.id.tab_rb_4_img));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", AppRule.toast());
		assertFalse(main.isFinishing());
		// the window closes after 2 s: a press then asks again
		AppRule.idle(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		AppRule.idle(1500);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
