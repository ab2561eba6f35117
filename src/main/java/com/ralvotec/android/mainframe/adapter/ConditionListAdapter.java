/*
 * Feeds a list view with filter options, one row per option showing only the option's name. The
 * first bind of a row inflates the layout and keeps its views in a ViewHolder stored as the row's
 * tag. Later binds of a recycled row reuse that holder. The whole option list can be swapped
 * through setItems.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.secondpage.ShopInfoListActivity;
import com.ralvotec.android.widgets.MyTextView;

import java.util.List;

public class ConditionListAdapter extends BaseAdapter {

	/**
	 * Must not be null, because getCount and getView read it without a check.
	 */
	private List<ShopInfoListActivity.FilterOption> items;

	private LayoutInflater inflater;
	private Activity activity;

	public ConditionListAdapter(Activity activity, List<ShopInfoListActivity.FilterOption> items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must do that before
	 * the view shows the new options.
	 */
	public void setItems(List<ShopInfoListActivity.FilterOption> items) {
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.home_page_2_list_of_popwindow_item, null);
			holder.label = (MyTextView) convertView
					.findViewById(R.id.condtion_list_item);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.map_check);
			convertView.setTag(holder);
		} else {
			// The holder stored as the tag when the row was inflated is reused here, so
			// findViewById runs only once per inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		MyTextView label;
		ImageView checkIcon;
	}

}
