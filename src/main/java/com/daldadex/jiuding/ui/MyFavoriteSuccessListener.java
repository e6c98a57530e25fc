/*
 * Handles a successful favorites response. Loading is hidden before the activity processes the
 * result, the reverse of the order in the bill and navigation success listeners.
 */
package com.daldadex.jiuding.ui;

class MyFavoriteSuccessListener implements com.android.volley.Response.Listener<String> {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteSuccessListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onResponse(String response) {
		handleFavoriteResult(response);
	}

	public void handleFavoriteResult(String result) {
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.handleFavoritesResponse(result);
	}

}
