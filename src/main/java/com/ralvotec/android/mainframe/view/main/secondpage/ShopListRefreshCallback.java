/*
 * Handles a page response the same way as the append callback and also calls appendShops, but
 * reports success as code 6. The handler then passes loadedCount rather than totalCount to the
 * adapter's setFilterMode. An empty page sends 11. Any failure takes pageStep back off loadedCount
 * and sends 5. The loading dialog is hidden first in every case.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.SampleShopInfoDTO;
import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

class ShopListRefreshCallback extends
		CommonResponseHandler<org.json.JSONObject> {

	final ShopInfoListActivity shopListActivity;

	ShopListRefreshCallback(ShopInfoListActivity v, Context ctx, Dialog d) {
		super(ctx, d);
		this.shopListActivity = v;
	}

	@Override
	public void onResult(int code, CommonDTO<JSONObject> data, String msg) {
		if (shopListActivity.loadingDialog.isShowing()) {
			shopListActivity.loadingDialog.hide();
		}

		// Every path below sets what on this one message and sends it once.
		Message m = shopListActivity.locationHelper.obtainMessage();

		if (data != null) {
			JSONObject obj;
			try {
				obj = data.getData();

				ShopListRefreshTypeReference typeReference = new ShopListRefreshTypeReference(
						this);
				WrapSampleShopInfoDTO wrapSampleShopInfoDTO = (WrapSampleShopInfoDTO) JsonUtil
						.fromJsonType(obj.toString(), typeReference);
				List<SampleShopInfoDTO> shops = wrapSampleShopInfoDTO
						.getData();

				if (shops != null && shops.size() != 0) {
					shopListActivity.appendShops(shops);
					m.what = 6;
				} else {
					m.what = 11;
				}

				m.sendToTarget();
			} catch (NullPointerException e) {
				rollBackPage(m);
				Toast.makeText(shopListActivity, msg, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				rollBackPage(m);
				e.printStackTrace();
			} catch (Exception e) {
				rollBackPage(m);
				Toast.makeText(shopListActivity, "JSON数据错误",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// A failed response takes pageStep back off loadedCount, for example 30 down to 25
			// with a step of 5, so the page is asked for again.
			shopListActivity.loadedCount = shopListActivity.loadedCount
					- shopListActivity.pageStep;
			m.what = 5;
			m.sendToTarget();

			Toast.makeText(shopListActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared by the three catch branches, so parse failures change loadedCount exactly as a null
	 * response does.
	 */
	private void rollBackPage(Message m) {
		shopListActivity.loadedCount = shopListActivity.loadedCount
				- shopListActivity.pageStep;
		m.what = 5;
		m.sendToTarget();
	}
}
