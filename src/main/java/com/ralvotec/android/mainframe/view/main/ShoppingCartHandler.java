/*
 * Dispatches cart update messages on the thread that created it. Message 1 rebinds the cart list.
 * Message 2 notifies every per-shop goods adapter and then the store adapter. Messages 3 and 4
 * turn the select-all state on or off, and other codes are ignored.
 */
package com.ralvotec.android.mainframe.view.main;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.android.mainframe.adapter.CartGoodsAdapter;
import com.ralvotec.android.mainframe.adapter.CartStoreAdapter;

import java.util.Map;

/**
 * 
 * 购物车数据处理
 * 
 */
public class ShoppingCartHandler extends Handler {

	private ShoppingCartFragment fragment;

	public ShoppingCartHandler(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshCartList();
			break;
		case 2:
			CartStoreAdapter storeAdapter = fragment.getCartAdapter();
			// An empty cart has no store adapter, so message 2 then does nothing.
			if (storeAdapter != null) {
				Map<Integer, CartGoodsAdapter> goodsAdapters = storeAdapter
						.getGoodsAdapters();
				for (Map.Entry<Integer, CartGoodsAdapter> goods : goodsAdapters
						.entrySet()) {
					goods.getValue().notifyDataSetChanged();
				}
				storeAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			fragment.setAllSelected(true);
			break;
		case 4:
			fragment.setAllSelected(false);
			break;
		}
	}
}
