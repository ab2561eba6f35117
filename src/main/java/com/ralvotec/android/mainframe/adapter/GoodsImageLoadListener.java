/*
 * Image loading callback for rows that load an image for the first time. On a failed load it
 * prints an empty line to standard error; the other callbacks keep SimpleImageLoadingListener's
 * empty defaults.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GoodsImageLoadListener extends SimpleImageLoadingListener {
	final CartGoodsAdapter adapter;
	GoodsImageLoadListener(CartGoodsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		System.err.println();
	}
}
