package com.ralvotec.android.mainframe.adapter;

import android.view.View;

/**
 * Switches edit mode for one store's goods rows. Each store's goods adapter keeps its own edit
 * mode, so a tap flips only that store.
 */
class CartStoreEditListener implements View.OnClickListener {

	private final int position;
	private final CartStoreAdapter.StoreViewHolder holder;
	
	final CartStoreAdapter adapter;
	
	CartStoreEditListener(CartStoreAdapter adapter, int position, CartStoreAdapter.StoreViewHolder holder) {
		this.adapter = adapter;
		
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// For any valid position the modulo leaves the index unchanged.
		CartGoodsAdapter adapte = adapter.adapters.get(position % adapter.getCount());
		if (!adapte.isEditMode()) {
			// setEditMode redraws the goods rows; the label follows the same toggle.
			adapte.setEditMode(true);
			holder.editView.setText("完成");
			adapter.editMode = false;
		} else {
			adapte.setEditMode(false);
			holder.editView.setText("编辑");
			adapter.editMode = true;
		}
	}

}
