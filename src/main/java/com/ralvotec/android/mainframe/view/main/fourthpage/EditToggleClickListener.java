/*
 * Flips one store's product adapter between edit and normal mode when its edit button is tapped,
 * switches the button label to match, and records the new state in the outer adapter's normalMode
 * flag.
 */
package com.ralvotec.android.mainframe.view.main.fourthpage;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
	final ShoppingCartStoreAdapter adapter;
	private final int position;
	private final ShoppingCartStoreAdapter.ViewHolder holder;

	EditToggleClickListener(ShoppingCartStoreAdapter adapter, int position, ShoppingCartStoreAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Each store's product adapter keeps its own edit mode, so a tap flips only that store.
		ProductOrderAdapter productOrderAdapter = this.adapter.productAdapters.get(position % adapter.getCount());
		if (!productOrderAdapter.isEditMode()) {
			productOrderAdapter.setEditMode(true);
			this.holder.editButton.setText("完成");
			adapter.normalMode = false;
		} else {
			productOrderAdapter.setEditMode(false);
			this.holder.editButton.setText("编辑");
			adapter.normalMode = true;

		}
	}
}
