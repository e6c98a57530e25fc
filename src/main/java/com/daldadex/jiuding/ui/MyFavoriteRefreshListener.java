/*
 * When its callback completes, control passes to the favorites activity's onReady, as on the bill
 * screen.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

class MyFavoriteRefreshListener implements Callback {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteRefreshListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onComplete() {
		myFavoriteActivity.onReady();
	}

}
