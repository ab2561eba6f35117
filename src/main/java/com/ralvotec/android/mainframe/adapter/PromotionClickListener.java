/*
 * Opens the web-view screen for a promotion's ActivityDTO with the same extras as a banner click,
 * then plays a slide-left transition. The extras are target URL, title, activity id, base product
 * id, product URL and type; with a null DTO the click does nothing.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ActivityDTO;
import com.ralvotec.android.mainframe.view.main.activity.WebViewActivityActivity;

class PromotionClickListener implements View.OnClickListener {
	final HomeAdapter	 adapter;
	private final ActivityDTO	activityDTO;
	
	PromotionClickListener(HomeAdapter adapter,ActivityDTO activityDTO)
	{
		this.adapter = adapter;
		this.activityDTO = activityDTO;
	}

	@Override
	public void onClick(View v) {
		if (this.activityDTO != null) {
			Intent localIntent = new Intent(this.adapter.context, WebViewActivityActivity.class);
			
			// 跳转的webview地址
			localIntent.putExtra("targetUrl", this.activityDTO.getTargeturl());
			// 跳转webview顶部activity title
			localIntent.putExtra("title", this.activityDTO.getActivitytitle());
			localIntent.putExtra("activityid", this.activityDTO.getActivityid());
			localIntent.putExtra("baseProductId", this.activityDTO.getBaseProductId());
			localIntent.putExtra("producturl", this.activityDTO.getProducturl());
			localIntent.putExtra("type", this.activityDTO.getType());
			// The adapter's context must be an Activity, because it is cast to one to set the
			// transition after the start.
			this.adapter.context.startActivity(localIntent);
			((Activity)this.adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
