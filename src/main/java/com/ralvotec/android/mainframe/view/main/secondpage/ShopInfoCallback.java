/*
 * Turns the server's shop-list reply into markers on the map activity. The data object is turned
 * back into a string, parsed through JsonUtil with a Jackson type reference into a wrapper DTO,
 * and its list is stored on the activity before markers are drawn. A null reply is ignored without
 * any message.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;

import java.io.IOException;

import org.json.JSONObject;

// 取得店铺列表并显示在地图上
class ShopInfoCallback extends CommonResponseHandler<JSONObject> {

	final BaiduMapActivity activity;

	ShopInfoCallback(BaiduMapActivity activity, Context context, Dialog e) {
		super(context, e);
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode,
			CommonDTO<JSONObject> commonDTO, String responseMessage) {
		// 成功返回的情况
		if (commonDTO != null) {
			// 取得返回信息
			JSONObject pr = commonDTO.getData();

			Log.i("TAG", "c:"+commonDTO);
			
			// The type reference carries the WrapSampleShopInfoDTO type to the parser.
			ShopInfoTypeRef typeRef = new ShopInfoTypeRef(this);
			WrapSampleShopInfoDTO wrapSampleShopInfoDTO;
			try {
				wrapSampleShopInfoDTO = JsonUtil.fromJsonType(pr.toString(),typeRef);
				Log.i("TAG", "wrapSampleShopInfoDTO:"+wrapSampleShopInfoDTO.toString());
				activity.shopList = wrapSampleShopInfoDTO.getData();
				Log.i("TAG", "mlist:"+activity.shopList);
				// The new list replaces the old one even when it is empty; markers are drawn only
				// for a non-empty list.
				if (activity.shopList != null && activity.shopList.size() != 0) {
					activity.showShopMarkers(activity.shopList);
				}
			} catch (IOException e) {
				// A parse failure shows a toast and leaves the previous shop list unchanged.
				Toast.makeText(activity.context, "Json数据异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
}
