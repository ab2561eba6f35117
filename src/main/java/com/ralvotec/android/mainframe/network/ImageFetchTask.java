package com.ralvotec.android.mainframe.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Runs on a background thread.
 */
class ImageFetchTask implements Runnable{

	final ImageLoader imageLoader;
	private final Handler handler;
	
	ImageFetchTask(ImageLoader imageLoader,Handler handler){
		this.imageLoader = imageLoader;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// On any exception no message is sent, so the callback is never invoked for a bad URL or a
		// failed read.
		try {
			URL url = new URL(imageLoader.url);
			Drawable drawable = Drawable.createFromStream(url.openStream(), "");
			// obtain() reuses a pooled Message instead of allocating one.
			Message message = Message.obtain();
			message.obj = drawable;
			handler.sendMessage(message);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

}
