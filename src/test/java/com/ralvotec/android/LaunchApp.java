/*
 * Launches the app the way the launcher would, then follows the chain of activities it starts on
 * its own and reports where it ends. The launcher intent is resolved through the package manager.
 * Each resolved activity is started and given three seconds of simulated time, and any activity it
 * started in that time becomes the next one. The loop ends when none was started. The last
 * screen's decor view is then walked by collect for visible texts and drawn into a bitmap that is
 * saved as a PNG.
 */
package com.ralvotec.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: runs the server replacement, launches the app from the manifest's launcher
 * as Android does, follows the screens it opens by itself, then prints the screen it lands on with
 * its visible texts and saves a screenshot as target/screen.png.
 * Run: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Rule
	public AppRule app = new AppRule();

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws if no launcher activity is declared for this
		// package.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// An explicit component is needed because the loop loads each activity class by name from
		// getComponent().
		Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity screen = null;
		// The body runs at least once, so screen is set before it is read after the loop.
		while (intent != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			screen = AppRule.start(type, intent);
			System.out.println("screen: " + type.getName());
			AppRule.idle(3000);
			// getNextStartedActivity also removes the intent from the queue, so each start is
			// followed once; null means the screen stayed.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		List<String> texts = new ArrayList<String>();
		View root = screen.getWindow().getDecorView();
		collect(root, texts);
		System.out.println("lands on: " + screen.getClass().getName());
		System.out.println("visible texts: " + texts);
		// createBitmap throws if the decor view was not laid out to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void collect(View view, List<String> texts) {
		// Returning here skips the whole subtree, so texts inside a hidden or gone container are
		// left out even when their own flag is VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views are skipped, and the list keeps depth-first, parent-before-child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
