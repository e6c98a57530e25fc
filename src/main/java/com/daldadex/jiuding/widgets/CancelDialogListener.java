/*
 * Negative-button handler for the cart delete prompt; it closes the prompt and leaves the item
 * untouched.
 */
package com.daldadex.jiuding.widgets;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final CartEditDialog dialog;
	CancelDialogListener(CartEditDialog host) {
		dialog = host;
	}
	@Override
	public void onClick(DialogInterface prompt, int which) {
		prompt.dismiss();
	}

}
