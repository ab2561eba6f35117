/*
 * Image loading listener for the shop details activity that keeps all of
 * SimpleImageLoadingListener's empty callbacks.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

class ShopDetailsImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	ShopDetailsImageListener(ShopDetailsInfoActivityStage_3 activity) {
		this.activity = activity;
	}

	final ShopDetailsInfoActivityStage_3 activity;

}
