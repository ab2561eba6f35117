/*
 * Opens the details screen for the shop in a tapped row, unless the shop's freeze code marks it as
 * frozen, closed or resting today.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;

class ShopItemClickListener2 implements OnClickListener {
	private final int position;
	final ShopListAdapter2 adapter;

	ShopItemClickListener2(ShopListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Freeze codes 2, 4 and 5 only show a toast; every other code, including any unlisted one,
		// opens ShopDetailsInfoActivityStage_3 with the shop id and from set to 2.
		if(adapter.shops.get(position).getFreeze() == 2){
			Toast.makeText(adapter.context, "该店铺已被冻结！", Toast.LENGTH_SHORT).show();
		}else if(adapter.shops.get(position).getFreeze() == 4){
			Toast.makeText(adapter.context, "该店铺已关闭！", Toast.LENGTH_SHORT).show();
		}else if(adapter.shops.get(position).getFreeze() == 5){
			Toast.makeText(adapter.context, "该店铺今日休息！", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(adapter.context, ShopDetailsInfoActivityStage_3.class);
			intent.putExtra("shopID", adapter.shops.get(position).getShopId());
			intent.putExtra("from", 2);
			// The cast that follows requires the adapter's context to be an Activity, for the
			// slide transition.
			adapter.context.startActivity(intent);
			((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}	
	}
}
