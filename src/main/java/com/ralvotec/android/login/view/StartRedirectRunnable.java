/*
 * Runs the start screen's redirect. On the first launch, read from the isFirst flag in loginPrefs
 * with a default of true, it opens the guide and clears the flag. Later launches go straight to
 * the main activity. The start activity then finishes with a slide transition.
 */
package com.ralvotec.android.login.view;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.MainActivity;

class StartRedirectRunnable implements Runnable {
	final StartActivity activity;
	StartRedirectRunnable(StartActivity activity) {this.activity = activity;}
	
	@Override
    public void run() {

            Intent intents = new Intent();
            if (activity.loginPrefs.getBoolean("isFirst", true)) {

                intents.setClass(activity, GuideActivity.class);
                SharedPreferences.Editor editor = activity.loginPrefs.edit();
                editor.putBoolean("isFirst", false);
                // The flag is committed before the guide starts, so the next launch skips the
                // guide even if this one never completes it.
                editor.commit();
            } else {
                intents.setClass(activity, MainActivity.class);
            }
            activity.startActivity(intents);
            activity.finish();
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
    }
}
