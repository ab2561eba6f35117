/*
 * Fills list rows with love-bean log entries taken from a LoggingDataDto. getView inflates the row
 * layout once per recycled view, caches its text views in a LoveBeansHolder tag, and sets the
 * title, the signed change amount and the change time from the entry at the position.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvotec.android.R;
import com.ralvotec.android.widgets.MyTextView;
import com.ralvotec.common.dto.LoggingDataDto;
import com.ralvotec.common.dto.LoveBeansLoggingDto;

public class LoveBeansLogAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Its list backs getCount and every row, and the adapter reads it through getList on each
	 * call.
	 */
	private LoggingDataDto loggingData;
	
	public LoveBeansLogAdapter(Context context, LoggingDataDto loggingData) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.loggingData = loggingData;
	}

	public int getCount() {
		return loggingData.getList().size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LoveBeansHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_morelovebean, null);
			holder = new LoveBeansHolder();
			
			//获取条目中的控件
			holder.title = (MyTextView) convertView.findViewById(R.id.textview_1);
			holder.money = (MyTextView) convertView.findViewById(R.id.textview_money);
			holder.content = (MyTextView) convertView.findViewById(R.id.textview_content);
			holder.time = (MyTextView) convertView.findViewById(R.id.textview_time);
			
			convertView.setTag(holder);
		} else {
			holder = (LoveBeansHolder) convertView.getTag();
		}

		// Binding errors are printed and swallowed, so a failing row is returned partly filled.
		try {
			holder.title.setText(new StringBuilder().append(loggingData.getList().get(position).getFromto()).toString());
			// Positive changes get an explicit plus sign, while zero and negative values print as
			// they are: 5 shows +5, -3 shows -3 and 0 shows 0.
			if(loggingData.getList().get(position).getChangenumber()>0){
				holder.money.setText("+"+loggingData.getList().get(position).getChangenumber());
			}else{
				holder.money.setText(""+loggingData.getList().get(position).getChangenumber());
			}
			holder.time.setText(new StringBuilder().append(loggingData.getList().get(position).getChangetime()).toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	//用于减少重复的findViewById()
	public class LoveBeansHolder {
		MyTextView title;
		MyTextView money;
		MyTextView content;
		MyTextView time;
	}
}
