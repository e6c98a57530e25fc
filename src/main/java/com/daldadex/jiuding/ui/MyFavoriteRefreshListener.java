package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.RefreshListener;

/**
 * Runs when a favourites refresh completes.
 */
class MyFavoriteRefreshListener implements RefreshListener {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteRefreshListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onComplete() {
		// Reloads the favourites list.
		myFavoriteActivity.onReady();
	}

}
