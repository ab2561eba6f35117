package com.ralvotec.android.mainframe.view.more;

class MoreUserInfoImageLoaderListener extends
        com.ralvotec.android.universalimageloader.core.d.d {

    final MoreUserInfoActivity owner;
    
    MoreUserInfoImageLoaderListener(MoreUserInfoActivity owner) {
        this.owner = owner;
    }
}
