/*
 * Declares one callback that loads a page of content given its index and size.
 */
package com.ralvotec.android.mainframe.view.orderform;

/**
 * 加载页面内容的接口
 */
public interface PageLoader {
	void loadPage(int page, int pageSize);
}
