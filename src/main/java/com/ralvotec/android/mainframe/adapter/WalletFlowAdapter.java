/*
 * Shows wallet transaction records as list rows. getView inflates the row layout once per recycled
 * view, caches its five text views in a WalletHolder tag, and writes the type, state, remark, cash
 * amount and deal date from the record at the position.
 */
package com.ralvotec.android.mainframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvotec.android.R;
import com.ralvotec.common.dto.wallet.WalletFlowDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包流水列表适配器
 */ 
public class WalletFlowAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list, which then backs getCount and every row.
	 */
	private List<WalletFlowDto> walletFlows = new ArrayList<WalletFlowDto>();
	
	public WalletFlowAdapter(Context context, List<WalletFlowDto> walletFlows) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.walletFlows = walletFlows;
	}

	public int getCount() {
		return walletFlows.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final WalletHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listviewitem_morewallet, null);
			holder = new WalletHolder();
			
			//获取条目中的控件
			holder.type = (TextView) convertView.findViewById(R.id.textview_1);
			holder.remark = (TextView) convertView.findViewById(R.id.textview_2);
			holder.cash = (TextView) convertView.findViewById(R.id.textview_money);
			holder.state = (TextView) convertView.findViewById(R.id.textview_content);
			holder.date = (TextView) convertView.findViewById(R.id.textview_time);
			
			convertView.setTag(holder);
		} else {
			holder = (WalletHolder) convertView.getTag();
		}
				
		// Unlike the other adapters, this binding has no try block, so an exception here reaches
		// the caller. Type, state and date pass through StringBuilder.append, so non-text values
		// show in their string form and a null shows as the text null.
		holder.type.setText(new StringBuilder().append(walletFlows.get(position).getType()).toString());
		holder.state.setText(new StringBuilder().append(walletFlows.get(position).getState()).toString());
		holder.remark.setText(walletFlows.get(position).getRemark());
		holder.cash.setText(""+walletFlows.get(position).getCash());
		holder.date.setText(new StringBuilder().append(walletFlows.get(position).getDealDate()).toString());
		
		return convertView;
	}
	
	public class WalletHolder {
		TextView type;
		TextView remark;
		TextView cash;
		TextView state;
		TextView date;
	}
}
