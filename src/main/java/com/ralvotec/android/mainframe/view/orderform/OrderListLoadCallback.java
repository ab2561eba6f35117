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

class OrderListLoadCallback extends CommonResponseHandler<JSONObject> {

	final OrderFormServiceFragment fragment;

	OrderListLoadCallback(OrderFormServiceFragment fragment, Context context, Dialog dialog) {
		super(context, dialog);
		this.fragment = fragment;
	}

	@Override
	public void onResult(int taskId, CommonDTO<JSONObject> dto,
			String errorMsg) {
		// Ends any running pull indicator before the result is handled.
		if (fragment.listView.isRefreshing()) {
			fragment.listView.onRefreshComplete();
		}

		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}

		Message message = new Message();
		if (taskId == 200) {

			// Any 200 reply sends what 1 unless parsing throws below.
			message.what = 1;

			try {
				JSONObject jsonObject = dto.getData();
				fragment.totalRows = jsonObject.getInt("totalRows");
				// A load-more page is appended to fragment.orders; any other load replaces it. The
				// list class comes from the current orders object.
				List<OrderDto> rows = JsonUtil.fromJsonParameterized(
						jsonObject.get("data").toString(), fragment.orders.getClass(),
						OrderDto.class);
				// On a refresh, the held orders are cleared once the reply has parsed.
				if (fragment.refreshing) {
					fragment.orders.clear();
				}
				if (fragment.loadingMore) fragment.orders.addAll(rows); else fragment.orders = rows;

			} catch (JSONException e) {
				e.printStackTrace();
				message.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 0;
			}
		} else {
			message.what = 0;
		}

		// A failed load-more steps pageIndex back by one.
		if (message.what == 0
				&& fragment.loadingMore) {
			fragment.pageIndex--;
		}
		fragment.loadingMore = false;
		fragment.refreshing = false;
		// Reopens loadPage for the next request, whether this one succeeded or failed.
		fragment.canRequest = true;
		fragment.handler.sendMessage(message);

	}
}
