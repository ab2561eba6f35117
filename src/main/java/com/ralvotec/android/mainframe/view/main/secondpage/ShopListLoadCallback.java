/*
 * Handles the response to a full list load. loadMode picks the handler codes: mode 1 reports
 * success as 4 and failure as 5, and any other mode uses 10 and 11. A parsed response replaces the
 * activity's shops and totalCount. An empty or null list sends 8 instead and makes the shop_empty
 * view the list's empty view.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;

import java.io.IOException;

import org.json.JSONObject;

class ShopListLoadCallback extends CommonResponseHandler<org.json.JSONObject> {

	final ShopInfoListActivity shopListActivity;

	private final int loadMode;

	ShopListLoadCallback(ShopInfoListActivity v, Context ctx, Dialog d,
			int loadMode) {
		super(ctx, d);
		this.shopListActivity = v;
		this.loadMode = loadMode;
	}

	@Override
	public void onResult(int code, CommonDTO<JSONObject> data, String msg) {
		if (shopListActivity.loadingDialog.isShowing()) {
			shopListActivity.loadingDialog.hide();
		}

		Message m = shopListActivity.locationHelper.obtainMessage();

		if (data != null) {
			JSONObject obj;
			try {
				obj = data.getData();


				ShopListLoadTypeReference typeReference = new ShopListLoadTypeReference(
						this);
				WrapSampleShopInfoDTO wrapSampleShopInfoDTO = (WrapSampleShopInfoDTO) JsonUtil
						.fromJsonType(obj.toString(), typeReference);


				// shops is replaced rather than appended, and totalCount becomes the server's row
				// count, which the pull-up listener compares with loadedCount.
				shopListActivity.shops = wrapSampleShopInfoDTO.getData();
				shopListActivity.totalCount = wrapSampleShopInfoDTO
						.getTotalRows();
				if (shopListActivity.shops == null
						|| shopListActivity.shops.size() == 0) {
					m.what = 8;
					shopListActivity.shopListView
							.setEmptyView(shopListActivity
									.findViewById(R.id.shop_empty));
				} else {
					if (loadMode == 1) {
						m.what = 4;
					} else {
						m.what = 10;
					}

				}

				m.sendToTarget();
			} catch (NullPointerException e) {
				// A null payload makes obj.toString throw and ends up here, which reports failure
				// with the code for the current mode.
				m.what = loadMode == 1 ? 5 : 11;
				m.sendToTarget();
				Toast.makeText(shopListActivity, msg, Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			} catch (IOException e) {
				m.what = loadMode == 1 ? 5 : 11;
				m.sendToTarget();
				e.printStackTrace();
			} catch (Exception e) {
				Toast.makeText(shopListActivity, "JSON数据错误",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else if (loadMode == 1) {
			m.what = 5;
			// Only a failed mode-1 load clears shops; a failed load in any other mode keeps the
			// list already on screen.
			shopListActivity.shops = null;
			m.sendToTarget();
			Toast.makeText(shopListActivity, msg, Toast.LENGTH_SHORT).show();
		} else {
			m.what = 11;
			m.sendToTarget();
			Toast.makeText(shopListActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
