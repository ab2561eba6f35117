/*
 * Applies one order-list reply to OrderFormStatus5Fragment. It ends the pull refresh and loading
 * dialog, stores totalRows and the parsed rows in orders, and resets the loadingMore and
 * refreshing flags. It then sets requestReady and posts message 1 on success or 0 on any failure
 * to the fragment's handler. When a load-more fails, the page counter moves back by one.
 */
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

class OrderListCallback extends CommonResponseHandler<JSONObject> {
    final OrderFormStatus5Fragment fragment;

    OrderListCallback(OrderFormStatus5Fragment fragment, Context context, Dialog dialog) {
        super(context, dialog);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int statusCode, CommonDTO<JSONObject> data, String msg) {
        if(fragment.listView.isRefreshing()) {
            fragment.listView.onRefreshComplete();
        }

        if(fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.cancel();
        }
        Message message = new Message();

        if (statusCode == 200) {
            message.what = 1;
            try{
                JSONObject pageData = data.getData();
                // Stored before the rows are parsed, so totalRows changes even when parsing the
                // rows then fails.
                fragment.totalRows = pageData.getInt("totalRows");
                // A load-more page is appended; any other load replaces the list. On a parse error
                // the previous list stays and what becomes 0.
                List<OrderDto> rows = JsonUtil.fromJsonParameterized(pageData.get("data").toString(), fragment.orders.getClass(), OrderDto.class);
                // 下拉刷新时清空旧订单
                if (fragment.refreshing) {
                    fragment.orders.clear();
                }
                if (fragment.loadingMore) fragment.orders.addAll(rows); else fragment.orders = rows;
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 0;
            }catch (Exception e) {
                e.printStackTrace();
                message.what = 0;
            }
        } else {
            message.what = 0;
        }

        // 加载更多失败时回退页码
        if(message.what == 0 && fragment.loadingMore){
            // With pageSize 10, a failed load of page 2 puts page back to 1, so a following
            // pull-down reloads 10 * (1 + 1) = 20 rows.
            fragment.page--;
        }
        fragment.loadingMore = false;
        fragment.refreshing = false;

        // PullRefreshListener starts a new load-more only while requestReady is true; the flags
        // are settled before the handler message goes out.
        fragment.requestReady = true;
        fragment.handler.sendMessage(message);
    }
}
