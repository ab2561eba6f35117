/*
 * Stand-in for a social share service (the Umeng share SDK, com.umeng.socialize), which needs the
 * share SDK and the WeChat and other apps, which can't be had here. It keeps what it is told to
 * share and shows a plain Toast instead of the share panel.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

public class UMSocialService {

	/** The last instance that was shared (openShare or share). */
	public static UMSocialService lastShared;

	private final String content;
	private final String targetUrl;
	private final String title;

	public UMSocialService(String content, String targetUrl, String title) {
		this.content = content;
		this.targetUrl = targetUrl;
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getTitle() {
		return title;
	}

	/** Opens the share panel: here, records the share and shows "分享：" + title. */
	public void openShare(Activity activity, boolean forceShowPanel) {
		share(activity, forceShowPanel);
	}

	/** Shares: here, records the share and shows "分享：" + title. */
	public void share(Activity activity, boolean forceShowPanel) {
		lastShared = this;
		Toast.makeText(activity, "分享：" + title, Toast.LENGTH_SHORT).show();
	}
}
