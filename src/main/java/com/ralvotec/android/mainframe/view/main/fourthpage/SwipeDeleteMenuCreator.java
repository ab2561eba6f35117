/*
 * Builds the menu for each product row swipe: a single delete item, 90 dp wide, on a solid
 * background with a white title of size 18. Its taps reach DeleteItemMenuClickListener through the
 * product list's menu listener.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralvotec.android.libs.swipemenulistview.SwipeMenu;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuCreator;
import com.ralvotec.android.libs.swipemenulistview.SwipeMenuItem;
import com.ralvotec.android.mainframe.util.DimensionUtils;

class SwipeDeleteMenuCreator implements SwipeMenuCreator {
	final ShoppingCartStoreAdapter adapter;

	SwipeDeleteMenuCreator(ShoppingCartStoreAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem item = new SwipeMenuItem(adapter.activity);
		item.setBackground(new ColorDrawable(Color.parseColor("#FF3300")));
		// dp is converted to pixels so the width scales with screen density.
		item.setWidth(DimensionUtils.dipToPx(adapter.activity, 90.0F));
		item.setTitle("删除");
		item.setTitleSize(18);
		item.setTitleColor(Color.WHITE);
		menu.addMenuItem(item);
	}
}
