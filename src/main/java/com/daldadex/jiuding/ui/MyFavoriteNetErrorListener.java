package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

/**
 * Handles a failed favourites request.
 */
class MyFavoriteNetErrorListener implements com.android.volley.x {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteNetErrorListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void a(com.android.volley.ad error) {
		myFavoriteActivity.showToast(myFavoriteActivity.getResources().getString(R.string.netfail));
		// refreshLayout.onComplete() is called on failure as well, after the netfail toast.
		myFavoriteActivity.refreshLayout.onComplete();
	}

}
