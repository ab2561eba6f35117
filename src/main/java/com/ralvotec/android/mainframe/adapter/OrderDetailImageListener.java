package com.ralvotec.android.mainframe.adapter;

import com.ralvotec.android.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Overrides nothing, so all image loading events are left unhandled.
 */
class OrderDetailImageListener extends SimpleImageLoadingListener {

	OrderDetailImageListener() {
    }
}
