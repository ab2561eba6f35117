/*
 * Handles a tap on a row of the filter popup. For the open tab (1 is distance, 2 is sort), it
 * writes the chosen label into that tab's header and reads the other header's label. It turns both
 * labels into request values and reloads shops with mode 1, then closes the popup.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final ShopActivityListActivity activity;

	FilterItemClickListener(ShopActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A zero longitude means no location fix has been stored yet, so the tap is ignored and
		// the popup stays open.
		if (activity.longitude != 0) {
			if (activity.selectedDistanceIndex == 1) {
				String catgory = activity.distanceOptions.get(position).getLabel();
				activity.distanceLabel.setText(catgory);
				int distance = activity.distanceOf(catgory);
				String sort = activity.categoryLabel.getText().toString();
				int sortMode = activity.sortOf(sort);
				activity.requestShops(distance, sortMode, 1);
			} else if (activity.selectedDistanceIndex == 2) {
				activity.categoryLabel.setText(activity.sortOptions.get(position).getLabel());
				
				String catgory = activity.distanceLabel.getText().toString();
				int distance = activity.distanceOf(catgory);
				String sort = activity.sortOptions.get(position).getLabel();
				int sortMode = activity.sortOf(sort);
				activity.requestShops(distance, sortMode, 1);
			}
			activity.popupListLayout.performClick();
		}
	}

}
