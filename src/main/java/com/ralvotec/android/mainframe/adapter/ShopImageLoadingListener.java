/*
 * A shop-logo loading listener holding its adapter; every loading callback is inherited unchanged
 * from SimpleImageLoadingListener.
 */
package com.ralvotec.android.mainframe.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShopImageLoadingListener extends SimpleImageLoadingListener {
	final ShopListAdapter2 adapter;

	ShopImageLoadingListener(ShopListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
}
