/*
 * Opens the web-view screen for a banner's ActivityDTO and plays a slide-left transition. Its
 * target URL, title, activity id, base product id, product URL and type go in as intent extras; a
 * null DTO makes the click do nothing.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.dto.ActivityDTO;
import com.ralvotec.android.mainframe.view.main.activity.WebViewActivityActivity;

class BannerClickListener implements View.OnClickListener {
	final HomeAdapter	 adapter;
	private final ActivityDTO	activityDTO;
	
	BannerClickListener(HomeAdapter adapter,ActivityDTO activityDTO)
	{
		this.adapter = adapter;
		this.activityDTO = activityDTO;
	}

	@Override
	public void onClick(View v) {
		if (this.activityDTO != null) {
			Intent intent = new Intent(this.adapter.context, WebViewActivityActivity.class);
			
			// 跳转的webview地址
			intent.putExtra("targetUrl", this.activityDTO.getTargeturl());
			// 跳转webview顶部activity title
			intent.putExtra("title", this.activityDTO.getActivitytitle());
			intent.putExtra("activityid", this.activityDTO.getActivityid());
			intent.putExtra("baseProductId", this.activityDTO.getBaseProductId());
			intent.putExtra("producturl", this.activityDTO.getProducturl());
			intent.putExtra("type", this.activityDTO.getType());
			// The adapter's context is cast to Activity for the transition after this call, so it
			// must be an Activity.
			this.adapter.context.startActivity(intent);
			((Activity)this.adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}
	}
}
