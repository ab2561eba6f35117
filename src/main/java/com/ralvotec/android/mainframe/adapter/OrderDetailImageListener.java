package com.ralvotec.android.mainframe.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Overrides nothing, so all image loading events are left unhandled.
 */
class OrderDetailImageListener extends SimpleImageLoadingListener {

	OrderDetailImageListener() {
    }
}
