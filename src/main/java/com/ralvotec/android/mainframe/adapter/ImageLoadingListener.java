/*
 * Image loading listener that keeps a HomeAdapter reference and inherits every callback as an
 * empty no-op.
 */
package com.ralvotec.android.mainframe.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener extends SimpleImageLoadingListener
{
	final HomeAdapter adapter;
	
	ImageLoadingListener(HomeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
