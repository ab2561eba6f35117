/*
 * Shows one TextView row per RegionItem with its name. getCount and getView read the list by
 * reference, so its contents at bind time decide the rows, and reused rows keep their TextView in
 * the view's tag.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.more.RegionItem;

import java.util.List;

/**
 * Rows of the region-pick dialog, one name per region. The list is the caller's own, so a refill
 * followed by notifyDataSetChanged shows the new level.
 */
public class AreaAdapter extends BaseAdapter {

	private List<RegionItem> areas;
	private LayoutInflater inflater;

	public AreaAdapter(Context context, List<RegionItem> areas) {
		this.areas = areas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so the same id can name a different region after the
		// list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView areaView;
		// A new row is inflated once and its TextView stored as the tag, so a recycled row reads
		// the tag back instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_addressarea, null);
			areaView = (TextView) convertView.findViewById(R.id.textview_area);
			convertView.setTag(areaView);
		} else {
			areaView = (TextView) convertView.getTag();
		}
		areaView.setText(areas.get(position).getName());
		return convertView;
	}

}
