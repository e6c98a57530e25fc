/*
 * Cancel button of the clear-favorites dialog. It only dismisses the dialog, and the held click
 * listener is never read.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class FavoriteClearCancelListener implements DialogInterface.OnClickListener {

	final MyFavoriteClearClickListener clickListener;

	FavoriteClearCancelListener(MyFavoriteClearClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
