package com.ralvotec.android.mainframe.view.orderform;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求订单列表回调
 * 
 */
class OrderFormStatus3LoadCallback extends CommonResponseHandler<JSONObject> {
	
	final OrderFormStatus3Fragment fragment;

	OrderFormStatus3LoadCallback(OrderFormStatus3Fragment fragment, Context context, Dialog loadingDialog) {
		super(context, loadingDialog);
		this.fragment = fragment;
	}

	/**
	 * Any status other than 200 sends message 0 and leaves orders and totalRows as they were.
	 */
	@Override
	public void onResult(int statusCode, CommonDTO<JSONObject> dto, String msg) {

		// 更新listview
		if (fragment.listView.isRefreshing())
			fragment.listView.onRefreshComplete();

		// 取消dialog
		if (fragment.loadingDialog.isShowing())
			fragment.loadingDialog.cancel();
		Message msg1 = new Message();

		// 如果是操作成功
		if (statusCode == 200) {

			// A parse failure sends message 0 and keeps the orders as they stood.
			msg1.what = 1;
			try {
				JSONObject json = dto.getData();
				fragment.totalRows = json.getInt("totalRows");
				// Decodes into the concrete class of the current list, which is ArrayList after
				// initViews. A load-more page is added to the list; any other load replaces it.
				List<OrderDto> rows = (List<OrderDto>) JsonUtil.fromJsonParameterized(json.get("data").toString(),
						fragment.orders.getClass(), new Class[]{OrderDto.class});
				// 如果是完全刷新
				if (fragment.refreshing)
					fragment.orders.clear();
				if (fragment.loadingMore) fragment.orders.addAll(rows); else fragment.orders = rows;

			} catch (JSONException e) {
				e.printStackTrace();
				msg1.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				msg1.what = 0;
			}

		}
		// 如果是操作失败
		else {
			msg1.what = 0;
		}

		// 加载更多失败时，页码减一
		if (msg1.what == 0 && fragment.loadingMore) {
			fragment.page -= 1;
		}

		// These flags are reset on every status before the handler message is sent, so the next
		// pull can start a load.
		fragment.loadingMore = false;
		fragment.refreshing = false;
		fragment.requestReady = true;
		fragment.handler.sendMessage(msg1);

	}
}
