package com.daldadex.jiuding.support;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.m;

class ConfirmFirstDialogCallback extends m{
	final UpdateManager owner;
	
	ConfirmFirstDialogCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void b(f dialog) {
		owner.startDownload(owner.downloadUrl);
		super.b(dialog);
	}
	
	@Override
	public void c(f dialog) {
		dialog.dismiss();
		super.c(dialog);
	}
}
