/*
 * Turns messages posted to the shop details screen into toasts. Codes 5 and 8 each show a fixed
 * message, and every other code is ignored.
 */
package com.ralvotec.android.mainframe.view.main.thirdpage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ShopDetailsHandler extends Handler{

	private ShopDetailsInfoActivityStage_3 activity;
	
	public ShopDetailsHandler(ShopDetailsInfoActivityStage_3 activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			case 5:			//下载店铺信息失败
				Toast.makeText(activity, "下载店铺信息失败", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(activity, "没有相关信息！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		// Handler's own handleMessage does nothing, so this call adds no behaviour.
		super.handleMessage(msg);
	}
	
}
