/*
 * Image-loading callbacks for the popup's product icon. It overrides none, so the library's empty
 * defaults apply.
 */
package com.ralvotec.android.mainframe.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class PopupIconLoadListener extends SimpleImageLoadingListener {
    final ProductItemClickListener listener;
}
