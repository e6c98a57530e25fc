/*
 * Button handler for a download confirmation dialog. The positive button runs the base handler,
 * then starts downloading the owner's downloadUrl. The negative button dismisses the dialog.
 */
package com.daldadex.jiuding.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;

class ConfirmDialogCallback extends ButtonCallback{
	final UpdateManager owner;
	
	ConfirmDialogCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		owner.startDownload(owner.downloadUrl);
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
		super.onNegative(dialog);
	}
}
