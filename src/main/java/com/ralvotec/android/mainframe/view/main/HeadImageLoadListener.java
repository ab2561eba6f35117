/*
 * Listener attached to each head-image load in UserCenterFragment; it inherits
 * SimpleImageLoadingListener's callbacks unchanged.
 */
package com.ralvotec.android.mainframe.view.main;

class HeadImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final UserCenterFragment userCenterFragment;

	HeadImageLoadListener(UserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

}
