package com.ralvotec.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The cart's list of stores, a plain ListView. Each row holds a SwipeMenuListView of that
 * store's goods.
 */
public class ShoppingCartListView extends ListView {

	public ShoppingCartListView(Context context) {
		super(context);
	}

	public ShoppingCartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShoppingCartListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
