/*
 * When the dialog is cancelled, cancels the owning UpdateManager's downloadTask, which must
 * already exist at that moment.
 */
package com.daldadex.jiuding.support;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager owner;
	
	CancelListener(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.downloadTask.cancel();
	}
}
