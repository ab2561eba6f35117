/*
 * Opens the main activity from the last guide page and then finishes the fragment's hosting
 * activity, so the guide is not left underneath.
 */
package com.ralvotec.android.login.view;

import android.content.Intent;
import android.view.View;

import com.ralvotec.android.mainframe.view.main.MainActivity;

class ExperienceClickListener implements View.OnClickListener {
	final Guide3Fragment fragment;

	ExperienceClickListener(Guide3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(),
				MainActivity.class));
		fragment.getActivity().finish();
	}
}
