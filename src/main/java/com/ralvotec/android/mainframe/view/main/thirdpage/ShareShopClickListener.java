/*
 * Closes the more-menu popup and opens the share panel with fixed title, link and description text
 * plus the shop URL.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.view.View;

import com.ralvotec.android.mainframe.util.Utils;

class ShareShopClickListener implements View.OnClickListener{
	
	final ShopDetailsInfoActivityStage_3 stage;

	ShareShopClickListener(ShopDetailsInfoActivityStage_3 stage) {
		this.stage = stage;
	}

	@Override
	public void onClick(View v) {
		stage.morePopup.dismiss();
		// shopInfo is static and filled by ShopInfoCallback, and it must be non-null here because
		// getUrl() is called on it directly.
		Utils.getWXShareController(
				"【爱为家】一键下单，周边洗衣店免费上门收送",
				"http://www.laundry-service.example/app-download.html",
				"全城优质洗衣店8折，商家特惠价", "1", stage,
				ShopDetailsInfoActivityStage_3.shopInfo.getUrl()).openShare(stage,
				false);
	}

}
