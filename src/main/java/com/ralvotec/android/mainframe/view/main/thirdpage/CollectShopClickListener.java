/*
 * Closes the more-menu popup, then sends a favourite request only when the activity's pendingFlag
 * is not yet set; otherwise it shows an already-favourited toast.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.view.View;
import android.widget.Toast;

class CollectShopClickListener implements View.OnClickListener{

	final ShopDetailsInfoActivityStage_3 stage;

	CollectShopClickListener(ShopDetailsInfoActivityStage_3 stage) {
		this.stage = stage;
	}

	@Override
	public void onClick(View v) {
		stage.morePopup.dismiss();
		if (stage.pendingFlag) {
			Toast.makeText(stage, "店铺已经收藏", Toast.LENGTH_SHORT).show();
		} else {
			stage.addFavorite();
		}

	}

}
