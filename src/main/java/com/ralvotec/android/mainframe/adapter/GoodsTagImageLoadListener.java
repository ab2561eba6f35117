/*
 * Image loading callback for recycled rows whose last image URL was different. On a failed load it
 * prints an empty line to standard error; the other callbacks keep the empty defaults.
 */
package com.ralvotec.android.mainframe.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GoodsTagImageLoadListener extends SimpleImageLoadingListener {
	final CartGoodsAdapter adapter;
	GoodsTagImageLoadListener(CartGoodsAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		System.err.println();
	}
}
