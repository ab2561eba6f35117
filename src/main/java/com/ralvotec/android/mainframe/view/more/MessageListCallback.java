/*
 * Loads one page of messages for the message center: it parses the response into the fragment's
 * messages list, builds a fresh MessageAdapter on it and attaches it to the pull-to-refresh list
 * that made the request.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.adapter.MessageAdapter;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.pulltorefresh.PullToRefreshListView;
import com.ralvotec.common.dto.comsystem.MessageDto;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表回调
 */
class MessageListCallback extends CommonResponseHandler<JSONObject> {

    final MessageCenterFragment owner;
    private final PullToRefreshListView refreshListView;

    MessageListCallback(MessageCenterFragment owner, Context context, Dialog progressDialog, PullToRefreshListView pullToRefreshListView) {
        super(context, progressDialog);
        this.owner = owner;
        refreshListView = pullToRefreshListView;
    }

    @Override
    public void onResult(int result, CommonDTO<JSONObject> data, String msg) {
        // With a non-200 status or null data nothing runs, including the end of the refresh below.
        if (result == 200 && data != null) {
            JSONObject json = data.getData();
            try {
                // 正在刷新时结束刷新状态
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }

                // The "data" field of the response is read as a list of MessageDto, using the
                // runtime class of owner.messages as the list type, so messages must be non-null;
                // a missing field or null list falls to the catch blocks and the old list stays on
                // screen.
                owner.messages = (ArrayList) JsonUtil.fromJsonParameterized((json.get("data").toString()), owner.messages.getClass(),
                        new Class[]{MessageDto.class});
                // A new adapter is built for every response instead of refilling the old one, so
                // owner.messageAdapter always points at the list shown.
                owner.messageAdapter = new MessageAdapter(owner, owner.messages);
                refreshListView.setAdapter(owner.messageAdapter);
                owner.messageAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
