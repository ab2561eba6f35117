/*
 * Image-loading listener tied to the user info screen; it overrides nothing, so every loading
 * event keeps the library's empty default behaviour.
 */
package com.ralvotec.android.mainframe.view.more;

class MoreUserInfoImageLoaderListener extends
        com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoImageLoaderListener(MoreUserInfoActivity owner) {
        this.owner = owner;
    }
}
