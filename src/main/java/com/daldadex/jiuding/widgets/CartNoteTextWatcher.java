package com.daldadex.jiuding.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps desc, the note submitUpdate sends, in step with the note field.
 */
class CartNoteTextWatcher implements TextWatcher {
	final CartEditDialog dialog;
	CartNoteTextWatcher(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		dialog.desc = s.toString();
	}

}
