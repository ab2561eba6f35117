/*
 * Shows the splash layout, then after 1000 ms runs StartRedirectRunnable on the main thread. The
 * runnable receives this activity, whose loginPrefs holds the "logininfs" preferences.
 */
package com.ralvotec.android.login.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.ralvotec.android.R;

public class StartActivity extends Activity {
	SharedPreferences loginPrefs;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_main);
		loginPrefs = getSharedPreferences("logininfs", 0);
		new Handler().postDelayed(new StartRedirectRunnable(this), 1000);
	}
}
