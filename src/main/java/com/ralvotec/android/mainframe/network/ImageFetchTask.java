/*
 * Runnable that downloads the image at its ImageLoader's url on a background thread and posts the
 * decoded Drawable to a Handler as message.obj.
 */
package com.ralvotec.android.mainframe.network;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageFetchTask implements Runnable{

	final ImageLoader imageLoader;
	private final Handler handler;
	
	ImageFetchTask(ImageLoader imageLoader,Handler handler){
		this.imageLoader = imageLoader;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		InputStream stream = null;
		try {
			URL url = new URL(imageLoader.url);
			stream = url.openStream();
			Drawable drawable = Drawable.createFromStream(stream, "");
			Message message = Message.obtain();
			message.obj = drawable;
			handler.sendMessage(message);
		} catch (MalformedURLException e) {
			// On a bad URL or I/O error only a stack trace is printed and no message is sent, so
			// the callback does not run for this load.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on every path once it has been opened.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
	}

}
