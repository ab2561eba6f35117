/*
 * Handles the server's favourite-shop response for the store screen. It always closes the loading
 * dialog and any running pull-to-refresh first. On HTTP 200 it parses the JSON array into
 * UserFavoriteBoDto items, swaps them into the owner's favorites, posts message 1 so the handler
 * rebuilds the list, and stores the count in login preferences. It always ends by posting message
 * 0, which lets the handler re-check the empty view even after a failed request.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.UserFavoriteBoDto;

import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;

class MoreStroesFavoriteCallback extends CommonResponseHandler<JSONArray> {

    final MoreStroesActivity owner;
    
    MoreStroesFavoriteCallback(MoreStroesActivity owner, Context context,
            Dialog loadingDialog) {
        super(context, loadingDialog);
        this.owner = owner;
    }

    @Override
    public void onResult(int statusCode,
            CommonDTO<JSONArray> result,
            String errorMessage) {
        owner.loadingDialog.hide();
        Message msg = new Message();
        if (owner.listView.isRefreshing()) {
            owner.listView.onRefreshComplete();
        }
        if (statusCode == HttpStatus.SC_OK) {
                try {
                    JSONArray json = result.getData();
                    // The target list type is read from the current favorites object, so that
                    // field must be non-null before a response arrives; otherwise the call throws,
                    // the catch prints it, and nothing is replaced.
                    List parsed = (List) JsonUtil
                            .fromJsonParameterized(json.toString(), owner.favorites.getClass(),
                                    new Class[] { UserFavoriteBoDto.class });
                    // The old list is emptied before the field is swapped, so an adapter still
                    // holding it shows no rows until message 1 installs a new adapter.
                    owner.favorites.clear();
                    owner.favorites = parsed;
                    msg.what = 1;
                    owner.handler.sendMessage(msg);
                    // A parse failure skips both the message and this write, leaving the stored
                    // size unchanged.
                    owner.loginPrefs.edit().putInt("mshopsize", owner.favorites.size()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        owner.handler.sendEmptyMessage(0);
    }
}
