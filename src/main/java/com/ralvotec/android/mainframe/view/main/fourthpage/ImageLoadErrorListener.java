/*
 * Receives failed loads of product pictures from the universal image loader for rows that showed
 * no picture yet; on a failure it prints an empty line to standard error.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 
 * 
 * 商品数据加载图片失败的处理监听器
 * 
 * 
 */
class ImageLoadErrorListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * 主Adapter
	 */
	final ProductOrderAdapter adapter;
	
	ImageLoadErrorListener(final ProductOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingFailed(final String imageUri, final View view,
			final FailReason failReason) {
		System.err.println();
	}
}
