/*
 * Recharge button handler for HomeFragment. A logged-in user, as reported by Utils.isLogin, is
 * sent to MoreReChargeActivity; anyone else goes to LoginLfhActivity. Both cases use the left-push
 * transition.
 */
package com.ralvotec.android.mainframe.view.main;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.login.view.LoginLfhActivity;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.mainframe.view.more.MoreReChargeActivity;

class RechargeClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	RechargeClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Login state is checked on each click, so logging in elsewhere takes effect without
		// rebuilding this listener.
		if (Utils.isLogin(fragment.context)) {
			Intent intent = new Intent(fragment.context,
					MoreReChargeActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		} else {
			Intent intent = new Intent(fragment.context, LoginLfhActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
