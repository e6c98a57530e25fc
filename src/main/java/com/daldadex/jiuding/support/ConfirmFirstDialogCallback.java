/*
 * Works like ConfirmDialogCallback, except that the download starts before the base positive
 * handler runs. The negative button dismisses the dialog first and then calls the base handler.
 */
package com.daldadex.jiuding.support;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;

class ConfirmFirstDialogCallback extends ButtonCallback{
	final UpdateManager owner;
	
	ConfirmFirstDialogCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPositive(MaterialDialog dialog) {
		owner.startDownload(owner.downloadUrl);
		super.onPositive(dialog);
	}
	
	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
		super.onNegative(dialog);
	}
}
