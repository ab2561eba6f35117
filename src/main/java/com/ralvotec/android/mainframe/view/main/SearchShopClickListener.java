/*
 * Search bar handler for HomeFragment. It opens SearchShopActivity and applies the left-push
 * transition by casting the fragment's stored context, set in onCreateView from getActivity(), to
 * Activity.
 */
package com.ralvotec.android.mainframe.view.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvotec.android.R;
import com.ralvotec.android.mainframe.view.main.secondpage.SearchShopActivity;

class SearchShopClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	SearchShopClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, SearchShopActivity.class);
		fragment.startActivity(intent);
		((Activity) fragment.context).overridePendingTransition(
				R.anim.push_left_in, R.anim.push_left_out);
	}
}
