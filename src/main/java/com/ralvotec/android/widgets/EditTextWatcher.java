package com.ralvotec.android.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps characters outside the Basic Multilingual Plane (emoji and the like) out of an EditText:
 * such characters typed or pasted into it are removed as soon as they arrive, and the cursor
 * goes to the end.
 */
public class EditTextWatcher implements TextWatcher {

	private final EditText editText;

	public EditTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		StringBuilder kept = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isSurrogate(s.charAt(i))) {
				kept.append(s.charAt(i));
			}
		}
		if (kept.length() != s.length()) {
			// Setting the text runs this watcher once more, which then finds nothing to remove.
			editText.setText(kept);
			editText.setSelection(kept.length());
		}
	}
}
