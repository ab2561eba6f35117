/*
 * Handles the JSON reply to the user-info request. On a non-null result it marks the session as
 * logged in, parses the data into an AccountUserDto, stores it on the fragment and posts it to the
 * fragment's handler, which then displays it. A null result, a parse failure or a
 * NullPointerException ends in a toast instead.
 */
package com.ralvotec.android.mainframe.view.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.ralvotec.android.json.JsonUtil;
import com.ralvotec.android.login.callback.CommonResponseHandler;
import com.ralvotec.android.login.config.ApiConfig;
import com.ralvotec.android.mainframe.dto.CommonDTO;
import com.ralvotec.common.dto.account.AccountUserDto;

import org.json.JSONObject;

class AccountUserCallback extends CommonResponseHandler<JSONObject> {

  private final UserCenterFragment userCenterFragment;

  AccountUserCallback(UserCenterFragment userCenterFragment, Context context, Dialog pd) {
    super(context, pd);
    this.userCenterFragment = userCenterFragment;
  }

  @Override
  public void onResult(int statusCode, CommonDTO<JSONObject> result, String reason) {
    if (result != null) {
      try {
        // The logged-in flag is set as soon as any result arrives and before parsing, so it stays
        // true even if parsing then fails.
        ApiConfig.loggedIn = true;
        JSONObject dataBody = result.getData();
        AccountUserDto dto = null;
        try {
          dto = (AccountUserDto) JsonUtil.fromJsonType(dataBody.toString(), new AccountUserTypeReference(this));
        } catch (Exception e) {
          // A parse failure re-enters this method with a null result, so the else branch shows
          // this reason as a toast; dto stays null and no message is sent below.
          onResult(statusCode, null, "DATA_ERROR_JSONEXCEPTION");
          e.printStackTrace();
        }

        Message message = new Message();
        if (dto != null) {
          // Code 0 is the only one UserCenterHandler acts on: it calls showUserInfo with this
          // object.
          message.what = 0;
          message.obj = dto;
          userCenterFragment.userDto = dto;
          userCenterFragment.messageHandler.sendMessage(message);
        }

      } catch (NullPointerException e) {
        // getActivity() is null once the fragment is detached; the toast needs a context, so it is
        // then skipped.
        if (userCenterFragment.getActivity() != null) {
          Toast.makeText(userCenterFragment.getActivity(), "JSON数据错误", Toast.LENGTH_SHORT).show();
        }
        e.printStackTrace();
      }
    } else {
      if (userCenterFragment.getActivity() != null) {
        Toast.makeText(userCenterFragment.getActivity(), reason, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
