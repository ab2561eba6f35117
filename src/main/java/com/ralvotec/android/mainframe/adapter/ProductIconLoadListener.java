/*
 * Image-loading callbacks for product tile icons. It has no overrides, so the library's empty
 * defaults apply.
 */
package com.ralvotec.android.mainframe.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class ProductIconLoadListener extends SimpleImageLoadingListener {
    final ProductSpecAdapter adapter;
}
