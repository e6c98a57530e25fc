/*
 * Confirm button of the clear-favorites dialog. It reaches the favorites activity through the
 * click listener that built the dialog and deletes the selected entries.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class FavoriteClearConfirmListener implements DialogInterface.OnClickListener {

	final MyFavoriteClearClickListener clickListener;

	FavoriteClearConfirmListener(MyFavoriteClearClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.myFavoriteActivity.deleteSelected();
	}

}
