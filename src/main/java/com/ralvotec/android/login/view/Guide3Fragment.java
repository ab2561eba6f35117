/*
 * Shows the last guide page and hooks its experience button to ExperienceClickListener, which
 * leaves the guide for the main screen.
 */
package com.ralvotec.android.login.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvotec.android.R;

public class Guide3Fragment extends Fragment {
	private View rootView;
	private Button experienceButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.guide3_layout, null);
		// The button must exist in guide3_layout, or the listener call on the next line fails.
		experienceButton = (Button) rootView.findViewById(R.id.experience);
		experienceButton.setOnClickListener(new ExperienceClickListener(this));
		return rootView;
	}
}
