/*
 * Starts an image download. loadDrawable creates an ImageHandler on the calling thread, which
 * therefore needs a Looper, and runs an ImageFetchTask on a new thread for each call.
 */
package com.ralvotec.android.mainframe.network;

import android.graphics.drawable.Drawable;

public class ImageLoader{
	
	public String url;
	
	public ImageLoader(String url) {
		this.url = url;
	}
	
	public interface DrawableCallback{		
		void onDrawableLoaded(Drawable drawable);
	}
	
	public void loadDrawable(DrawableCallback callback){	
		ImageHandler handler = new ImageHandler(this,callback);
		new Thread(new ImageFetchTask(this, handler)).start();
	}
}
