/*
 * Handles a tap on one category row of the category popup and keeps at most one row marked true in
 * the activity's categoryLayoutChecked map, with each row's background showing its state.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvotec.android.R;

import java.util.Iterator;
import java.util.Map;

class CategoryTabClickListener implements View.OnClickListener {

	private final LinearLayout layout;

	final ShopDetailsInfoActivityStage_3 stage;

	CategoryTabClickListener(ShopDetailsInfoActivityStage_3 stage,
			LinearLayout l) {
		this.stage = stage;
		this.layout = l;
	}

	@Override
	public void onClick(View v) {
		Iterator<Map.Entry<LinearLayout, Boolean>> iterator = stage.categoryLayoutChecked
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<LinearLayout, Boolean> pairs = iterator
					.next();
			if (!pairs.getValue()) {
				continue;
			} else {
				// Tapping the row that is already marked changes nothing and only closes the
				// popup.
				if (pairs.getKey() == layout) {
					stage.categoryPopup.dismiss();
					return;
				} else {
					pairs.getKey().setBackgroundColor(
							stage.getResources().getColor(
									R.color.transparent));
					stage.categoryLayoutChecked.put(pairs.getKey(), false);
				}

			}
		}
		// Example: with row A marked and row B tapped, A was cleared above, so B now gets the
		// highlight and true.
		layout.setBackgroundColor(stage.getResources().getColor(
				R.color.text666));
		stage.washCategoryText.setText("洗衣");
		stage.categoryLayoutChecked.put(layout, true);
		stage.showCategoryTabs(0);
		stage.categoryPopup.dismiss();

	}

}
