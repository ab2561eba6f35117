/*
 * Shows one static guide page by inflating its layout with no parent, so the pager container's
 * layout params are not applied to its root.
 */
package com.ralvotec.android.login.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvotec.android.R;

public class Guide2Fragment extends Fragment {
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.guide2_layout, null);
		return rootView;
	}
}
