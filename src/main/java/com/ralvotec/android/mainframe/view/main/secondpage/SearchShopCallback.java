/*
 * Handles the server reply to a shop search. A non-null reply is parsed into a
 * WrapSampleShopInfoDTO, and its shops and total page count are stored on the activity. Request
 * type 1 then builds the list adapter and type 2 appends the shops. A null reply, a
 * NullPointerException or an IOException shows a toast, and for type 2 it also moves currentPage
 * back by one, so the same page is asked for on the next pull. Each of these paths ends by
 * completing the list's refresh.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.android.mainframe.dto.WrapSampleShopInfoDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import org.json.JSONObject;

class SearchShopCallback extends CommonResponseHandler<JSONObject>
{
    final SearchShopActivity activity;
    /**
     * Chooses what is done with the parsed shops: 1 builds the adapter, 2 appends to the list, and
     * any other value only stores the data.
     */
    private final int requestType;

    SearchShopCallback(
            SearchShopActivity activity, Context context,
            Dialog progressDialog, int requestType)
    {
        super(context, progressDialog);
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onResult(int status, CommonDTO<JSONObject> commonDTO, String msg)
    {
        if (commonDTO != null)
        {
            try
            {
                JSONObject object = commonDTO.getData();
                // The TypeReference subclass carries the full generic target type, so JsonUtil can
                // map the JSON text to WrapSampleShopInfoDTO.
                TypeReference<WrapSampleShopInfoDTO> type = 
                        new ShopInfoTypeReference(this);
                WrapSampleShopInfoDTO wrapDTO = (WrapSampleShopInfoDTO) JsonUtil.fromJsonType(
                        object.toString(), type);
                
                activity.shops = wrapDTO.getData();
                activity.pageCount = wrapDTO.getTotalPages();
    
                switch (requestType)
                {
                case 1:
                    // 初始化列表显示的数据适配器
                    activity.setupAdapter();
                    break;
                case 2:
                    excuteAddShopsOperation();
                    break;
                default:
                    break;
                }
            }
            catch (NullPointerException e)
            {
                // A null data object ends up here, because object.toString() throws before any
                // parsing starts.
                if(requestType == 2)
                {
                    activity.currentPage--;
                }
                Toast.makeText(activity,
                        "服务器数据错误!", Toast.LENGTH_SHORT)
                        .show();
            }
            catch (IOException e)
            {
                if(requestType == 2)
                {
                    activity.currentPage--;
                }
                e.printStackTrace();
                Toast.makeText(activity,
                        "服务器数据错误!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        else
        {
            if(requestType == 2)
            {
                activity.currentPage--;
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                .show();
        }

        // Runs after success and after each handled failure, so the refresh indicator is closed in
        // all of those cases.
        activity.shopListView.onRefreshComplete();
    }

    /**
     * excute the operation for getting more data.
     */
    private void excuteAddShopsOperation()
    {
        activity.addShops(activity.shops);
    }
}
