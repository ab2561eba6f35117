/*
 * Delivers the Drawable posted by ImageFetchTask to the caller's DrawableCallback, on the thread
 * whose Looper this handler was created on.
 */
package com.ralvotec.android.mainframe.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler{
	
	private final ImageLoader.DrawableCallback callback;
	final ImageLoader imageLoader;
	
	ImageHandler(ImageLoader imageLoader,ImageLoader.DrawableCallback callback){
		this.imageLoader = imageLoader;
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Drawable drawable = (Drawable) msg.obj;
		callback.onDrawableLoaded(drawable);
	}
}
