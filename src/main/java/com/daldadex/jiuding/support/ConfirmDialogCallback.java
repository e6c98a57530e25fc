package com.daldadex.jiuding.support;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.m;

class ConfirmDialogCallback extends m{
	final UpdateManager owner;
	
	ConfirmDialogCallback(UpdateManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void b(f dialog) {
		super.b(dialog);
		owner.startDownload(owner.downloadUrl);
	}

	@Override
	public void c(f dialog) {
		dialog.dismiss();
		super.c(dialog);
	}
}
