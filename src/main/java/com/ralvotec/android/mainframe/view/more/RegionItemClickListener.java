/*
 * Drives the three-level region picker in MoreAddressAddActivity. pendingRequests counts the
 * levels chosen so far: level 0 records the province, level 1 appends the city to the label, and
 * level 2 records the district and writes the full path into areasView. Each tap raises the
 * counter. At 3 the counter resets and the dialog closes; otherwise the next level is loaded,
 * using the tapped item's code as its parent.
 */
package com.ralvotec.android.mainframe.view.more;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final MoreAddressAddActivity activity;

    RegionItemClickListener(MoreAddressAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(activity.pendingRequests) {
        case 0: {
            activity.areaNameView.setText(activity.areas.get(position).getName());
            activity.provinceName = activity.areas.get(position).getName();
            // The code must be a decimal integer, or parseInt throws NumberFormatException.
            activity.provinceId = Integer.parseInt(activity.areas.get(position).getCode());
            break;
        }
        case 1: {
            // Appends the city name to the province name already shown in the label.
            activity.areaNameView.setText(new StringBuilder(String.valueOf(activity.areaNameView.getText().toString())).append(activity.areas.get(position).getName()).toString());
            activity.cityName = activity.areas.get(position).getName();
            activity.cityId = Integer.parseInt(activity.areas.get(position).getCode());
            break;
        }
        case 2: {
            // Once the last level is picked, the label goes back to its prompt text.
            activity.areaNameView.setText("请选择区域");
            activity.areaName = activity.areas.get(position).getName();
            activity.areaId = Integer.parseInt(activity.areas.get(position).getCode());
            // Example: province P, city C and district D give "P/C/D".
            activity.areasView.setText(new StringBuilder(String.valueOf(activity.provinceName)).append("/").append(activity.cityName).append("/").append(activity.areaName).toString());
            break;
        }}

        ++activity.pendingRequests;
        if(activity.pendingRequests == 3) {
            activity.pendingRequests = 0;
            activity.areaDialog.dismiss();
            return;
        }

        // Reached only for the first two levels. The tapped code becomes the parent id for the
        // next list.
        activity.loadAreas(Integer.parseInt(activity.areas.get(position).getCode()));
    }
}
