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
 * Handles order-list responses for OrderFormServiceFragment2: it resets the paging flags and posts
 * the outcome to the fragment's handler.
 */
class OrderListCallback2 extends CommonResponseHandler<JSONObject>
{
	final OrderFormServiceFragment2 fragment;

	OrderListCallback2(OrderFormServiceFragment2 orderFormServiceFragment2, Context context, Dialog dialog)
	{
		super(context, dialog);
		fragment = orderFormServiceFragment2;
	}

	@Override
	public void onResult(int statusCode, CommonDTO<JSONObject> result, String errorMsg)
	{
		// 刷新中则结束刷新
		if (fragment.listView.isRefreshing())
		{
			fragment.listView.onRefreshComplete();
		}
		if (fragment.progressDialog.isShowing())
		{
			fragment.progressDialog.cancel();
		}
		Message msg = new Message();
		if (statusCode == 200)
		{
			// A 200 status yields 1 unless parsing below throws; the handler then shows whatever
			// orders holds.
			msg.what = 1;

			try
			{
				JSONObject data = result.getData();

				fragment.totalRows = data.getInt("totalRows");
				// A load-more page is appended; any other load replaces the list, so the reference
				// changes and the handler builds a new adapter. It is deserialized as the current list's class.
				List<OrderDto> rows = (List<OrderDto>) JsonUtil.fromJsonParameterized(data.get("data").toString(), fragment.orders.getClass() , new Class[]{OrderDto.class});
				// A refresh drops the old orders only once the new page has parsed.
				if (fragment.refreshing)
				{
					fragment.orders.clear();
				}
				if (fragment.loadingMore) fragment.orders.addAll(rows); else fragment.orders = rows;
			}
			catch (JSONException e)
			{

				e.printStackTrace();
				msg.what = 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msg.what = 0;
			}
		}
		else
		{
			msg.what = 0;
		}
		// Steps back the pageIndex set before a load-more request when it failed.
		if (msg.what == 0 && fragment.loadingMore)
		{
			fragment.pageIndex--;
		}
		fragment.loadingMore = false;
		fragment.refreshing = false;
		// Cleared before the message is sent, so the handler and the next pull see an idle
		// fragment.
		fragment.idle = true;
		fragment.handler.sendMessage(msg);

	}
}
