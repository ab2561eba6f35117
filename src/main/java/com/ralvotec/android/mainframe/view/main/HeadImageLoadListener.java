package com.ralvotec.android.mainframe.view.main;

/**
 * One instance is created for each head-image load started in loadHeadImage.
 */
class HeadImageLoadListener extends com.ralvotec.android.universalimageloader.core.d.d {

	private final UserCenterFragment userCenterFragment;

	HeadImageLoadListener(UserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

}
