/*
 * Handles the clear button on the favorites screen. If the adapter has items, it asks for
 * confirmation. Otherwise it toasts the empty-list message.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.R;

class MyFavoriteClearClickListener implements View.OnClickListener {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteClearClickListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onClick(View v) {
		if (myFavoriteActivity.favoriteAdapter.getCount() != 0) {
			// This instance is passed to both dialog listeners. The confirm listener reads its
			// myFavoriteActivity field to call deleteSelected.
			myFavoriteActivity.showDialog(null, //
					myFavoriteActivity.getResources().getString(R.string.myfavorites_alert_tip, "收藏"), //
					myFavoriteActivity.getResources().getString(R.string.alert_ok), //
					new FavoriteClearConfirmListener(this),//
					myFavoriteActivity.getResources().getString(R.string.alert_cancel), //
					new FavoriteClearCancelListener(this));
		} else {
			myFavoriteActivity.showToast(myFavoriteActivity.getResources().getString(R.string.favorites_emptylist_tip, "收藏"));
		}
	}

}
