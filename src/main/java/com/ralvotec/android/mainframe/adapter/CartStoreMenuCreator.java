/*
 * Supplies the swipe menu for goods rows: one delete item with a fixed background color, a white
 * title of size 18 and a width of 90 dp. The width is turned into pixels through the activity each
 * time a menu is made.
 */
package com.ralvotec.android.mainframe.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralvotec.android.libs.swipemenulistview.SwipeMenu;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuCreator;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuItem;
import com.ralvotec.android.mainframe.util.DimensionUtils;

class CartStoreMenuCreator implements SwipeMenuCreator {
	
	final CartStoreAdapter adapter;
	
	CartStoreMenuCreator(CartStoreAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(adapter.activity);
		deleteItem.setBackground(
				new ColorDrawable(Color.parseColor("#FF3300")));
		deleteItem.setWidth( DimensionUtils.dpToPx(adapter.activity, 90.0F) );
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}
}
