/*
 * Applies a choice from the filter popup list and reloads the shop list. selectedIndex, which the
 * three filter buttons set, decides whether the tapped row is read from distanceOptions,
 * sortOptions or categoryOptions. Each case updates its header text and calls loadShops with mode
 * 1. The tapped row's check mark becomes the only visible one, and the popup is then closed
 * through a click on popLayout.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralvotec.android.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final ShopInfoListActivity activity;

	FilterItemClickListener(ShopInfoListActivity v) {
		this.activity = v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		View mapcheck = view.findViewById(R.id.map_check);

		if (activity.emptyView != null) {
			activity.emptyView.setVisibility(View.GONE);
		}

		// emptyView holds the check mark shown last; hiding it first keeps a single row marked at
		// a time.
		activity.emptyView = mapcheck;
		activity.emptyView.setVisibility(View.VISIBLE);

		if (activity.selectedIndex == 1) {
			// A latitude of exactly 0 counts as no location yet, and the method returns before
			// loadShops and without closing the popup.
			if (activity.latitude == 0) {
				Toast.makeText(activity, "正在定位...", Toast.LENGTH_SHORT).show();
				return;
			}
			String label = activity.distanceOptions.get(position).getName();
			activity.distanceText.setText(label);
			int distance = activity.parseDistance(label);
			activity.loadShops(distance, activity.defaultScope, 1);
		} else if (activity.selectedIndex == 2) {
			activity.defaultScope = activity.sortOptions.get(position).getValue();
			activity.categoryText.setText(activity.sortOptions.get(position)
					.getName());
			// The distance already shown in distanceText is parsed back, so the new choice keeps
			// the radius picked earlier.
			String label = activity.distanceText.getText().toString();
			int distance = activity.parseDistance(label);
			activity.loadShops(distance, activity.defaultScope, 1);
		} else if (activity.selectedIndex == 3) {
			// The categoryOptions value goes into defaultSortKey and defaultScope, so pulls and
			// paging go on sending the sort picked here.
			activity.defaultScope = activity.defaultSortKey = activity.categoryOptions.get(position)
					.getValue();
			activity.sortText.setText(activity.categoryOptions.get(position)
					.getName());
			String label = activity.distanceText.getText().toString();
			int distance = activity.parseDistance(label);
			activity.loadShops(distance, activity.defaultSortKey, 1);
		}
		// The same performClick on popLayout is what the filter buttons call when they are tapped
		// again while their list is open.
		activity.popLayout.performClick();
	}
}
