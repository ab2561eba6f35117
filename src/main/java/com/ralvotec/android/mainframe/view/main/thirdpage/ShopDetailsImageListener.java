package com.ralvotec.android.mainframe.view.main.thirdpage;

/**
 * Keeps the activity it was built for and adds no overrides.
 */
class ShopDetailsImageListener extends com.ralvotec.android.universalimageloader.core.d.d {

	ShopDetailsImageListener(ShopDetailsInfoActivityStage_3 activity) {
		this.activity = activity;
	}

	final ShopDetailsInfoActivityStage_3 activity;

}
