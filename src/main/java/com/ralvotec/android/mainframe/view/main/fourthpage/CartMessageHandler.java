/*
 * Runs cart refresh requests on the handler's thread, chosen by message code. Code 1 rebuilds the
 * activity's adapter, 2 redraws the existing adapters, and 3 and 4 set or clear the activity's
 * all-selected state; other codes are ignored.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 购物车Handler
 * 
 */
public class CartMessageHandler extends Handler {
	/***ShoppingCartActivity的引用**/
	private ShoppingCartActivity activity;
	/**
	 * 构造函数
	 * @param activity
	 */
	public CartMessageHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshAdapter();
			break;
		case 2:
			final ShoppingCartStoreAdapter cartAdapter = activity.getCartAdapter();
			if (cartAdapter != null) {
				final Map<Integer, ProductOrderAdapter> adapters = cartAdapter
						.getProductAdapters();
				// Each per-store product adapter is notified before the store adapter, so nested
				// lists redraw with the changed counts and check states.
				for (final Map.Entry<Integer, ProductOrderAdapter> item : adapters
						.entrySet()) {
					item.getValue().notifyDataSetChanged();
				}
				cartAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			activity.setAllSelected(true);
			break;
		case 4:
			activity.setAllSelected(false);
			break;
		default:
			break;
		}
	}
}
