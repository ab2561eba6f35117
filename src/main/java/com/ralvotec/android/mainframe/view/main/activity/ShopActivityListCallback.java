/*
 * Parses the shop-activity list reply into an ActivityShopListDTO and stores it on
 * ShopActivityListActivity. Mode 1 rebuilds the list and mode 2 appends the new page. In append
 * mode every failure steps the activity's page counter back by one. All paths end by completing
 * the list's pull-to-refresh.
 */
package com.ralvotec.android.mainframe.view.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.ActivityShopListDTO;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 所有活动列表的响应处理
 * 
 */
class ShopActivityListCallback extends CommonResponseHandler<JSONObject> {

	final ShopActivityListActivity activity;

	/**
	 * 1 means rebuild through setupShopList, 2 means append through appendShops; any other value
	 * only stores the parsed data.
	 */
	private final int mode;

	ShopActivityListCallback(ShopActivityListActivity activity, Context activityContent, Dialog loadingDialog, int mode) {
		super(activityContent, loadingDialog);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onResult(int responseCode, CommonDTO<JSONObject> dto, String message) {
		// Hidden only when showing, so a dialog already dismissed is left alone.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.hide();
		}

		if (dto != null) {
			try {
				JSONObject json = dto.getData();
				TypeReference<ActivityShopListDTO> typeRef = new ShopActivityListTypeRef(this);
				// A null data object makes json.toString() throw NullPointerException, and a parse
				// failure from JsonUtil is an IOException; both are caught below.
				activity.shopListData = (ActivityShopListDTO) JsonUtil.fromJsonType(json.toString(), typeRef);

				switch (mode) {
				case 1:
					activity.setupShopList();

					break;
				case 2:
					/**
					 * 追加数据
					 */
					activity.appendShops(activity.shopListData.getData());

					break;

				default:
					break;
				}

			} catch (NullPointerException e) {
				// Only append mode moves page back, for example from 3 to 2; a full reload leaves
				// the counter alone.
				if (mode == 2) {
					activity.page--;
				}
				Toast.makeText(activity, "服务器数据错误!", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				if (mode == 2) {
					activity.page--;
				}
				e.printStackTrace();
				Toast.makeText(activity, "服务器数据错误!", Toast.LENGTH_SHORT).show();
			}
		} else {
			/**
			 * 加载失败
			 */
			if (mode == 2) {
				// Same rollback when no DTO arrived at all, after which the server's message is
				// shown.
				activity.page--;
			}
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}

		/**
		 * 停止刷新
		 */
		activity.shopListView.onRefreshComplete();
	}

}
