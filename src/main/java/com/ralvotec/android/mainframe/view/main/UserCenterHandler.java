/*
 * Delivers parsed user data to the fragment. AccountUserCallback posts a message with what 0 and
 * an AccountUserDto as obj; handleMessage casts it and calls showUserInfo, and any other code is
 * ignored.
 */
package com.ralvotec.android.mainframe.view.main;

import android.os.Handler;
import android.os.Message;

import com.ralvotec.common.dto.account.AccountUserDto;

class UserCenterHandler extends Handler {

	private final UserCenterFragment userCenterFragment;

	UserCenterHandler(UserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The cast relies on the sender putting an AccountUserDto in obj for code 0.
			AccountUserDto userDto = (AccountUserDto) msg.obj;
			userCenterFragment.showUserInfo(userDto);
			break;
		default:
			break;
		}
	}
}
