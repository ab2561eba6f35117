/*
 * Handles the reply to an order-list query for OrderListAdapter. It first closes the adapter's
 * progress dialog if it is showing. On status 200 it empties the adapter's orders, stores the
 * server's totalRows in pageOffset, parses the "data" array as OrderDto rows into the list and
 * refreshes the views. On any other status nothing else happens.
 */
package com.ralvotec.android.mainframe.adapter;

import android.app.Dialog;
import android.content.Context;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.channel.washclothes.OrderDto;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class QueryOrdersCallback extends
		CommonResponseHandler<JSONObject> {
	final OrderListAdapter owner;
	QueryOrdersCallback(OrderListAdapter owner, Context context,
			Dialog dialog) {
		super(context, dialog);
		this.owner = owner;
	}

	@Override
	public void onResult(int statusCode, CommonDTO<JSONObject> response,
			String errorMsg) {
		if (owner.progressDialog.isShowing())
			owner.progressDialog.cancel();
		if (statusCode == 200) {
			// The list is emptied before parsing, so a failed parse leaves it empty, the failure
			// is only logged, and notifyDataSetChanged is skipped.
			owner.orders.clear();
			try {
				JSONObject data = response.getData();
				int totalCount = data.getInt("totalRows");
				// pageOffset receives the total row count reported by the server.
				owner.pageOffset = totalCount;
				// Parsed into owner.orders' own list class with OrderDto elements; the rows go
				// into the same list object, which the fragment holds too.
				owner.orders.addAll((List) JsonUtil.fromJsonParameterized(data.get(
						"data").toString(), owner.orders.getClass(),
						new Class<?>[] { OrderDto.class }));
				owner.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
