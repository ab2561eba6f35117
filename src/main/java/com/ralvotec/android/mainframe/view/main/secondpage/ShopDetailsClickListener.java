/*
 * Opens the shop details screen for the shop selected on the map activity, unless that shop's
 * freeze status blocks it.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.thirdpage.ShopDetailsInfoActivityStage_3;

/**
 * 商铺信息详情查看点击监听*
 * 
 */
class ShopDetailsClickListener implements View.OnClickListener {

	final BaiduMapActivity activity;

	ShopDetailsClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Status 2, 4 and 5 each show a toast and stop. Status 1 and any other value continue to
		// the details screen. activity.sampleShop must be non-null on click.
		switch (activity.sampleShop.getFreeze()) {
		// 正常
		case 1:
			break;
		// 冻结
		case 2:
			Toast.makeText(activity, "该店铺已被冻结！", Toast.LENGTH_SHORT).show();
			return;
			// 关闭
		case 4:
			Toast.makeText(activity, "该店铺已关闭！", Toast.LENGTH_SHORT).show();
			return;
		// 休息
		case 5:
			Toast.makeText(activity, "该店铺今日休息！", Toast.LENGTH_SHORT).show();
			return;
		default:
			break;
		}
		// 查看店铺信息
		Intent intent = new Intent(activity,
				ShopDetailsInfoActivityStage_3.class);
		// The details screen receives "from" = 0 and the selected shop as "shopDTO".
		intent.putExtra("from", 0);
		intent.putExtra("shopDTO", activity.sampleShop);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_null);
	}
}
