/*
 * Shows the label of each filter option as a row of the filter popup list. Recycled rows reuse a
 * view holder that is stored as the row's tag. The owning screen swaps in distance or sort options
 * through setItems.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvotec.android.R;

import java.util.List;

public class ConditionListAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater inflater;
	private List<ShopActivityListActivity.FilterOption> items;
	
	/**
	 * The caller's list is kept by reference, so changes the caller makes to it show on the next
	 * redraw.
	 */
	public ConditionListAdapter(Activity context,List<ShopActivityListActivity.FilterOption> items1){
		this.context=context;
		this.items=items1;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * 更新数据源
	 * @param items1
	 */
	public void setItems(List<ShopActivityListActivity.FilterOption> items1){
		// Only the reference changes here; nothing notifies the list view, so the rows update only
		// once the adapter is notified or the list redraws.
		this.items=items1;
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
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// attached as tag. Otherwise the tag's holder spares the findViewById lookup.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.home_page_2_list_of_popwindow_item, null);
			holder.nameText=(TextView)convertView.findViewById(R.id.condtion_list_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.nameText.setText(items.get(position).getLabel());
		return convertView;
	}

	class ViewHolder{
		TextView nameText;
	}
}
