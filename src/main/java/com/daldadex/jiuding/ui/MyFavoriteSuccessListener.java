package com.daldadex.jiuding.ui;

/**
 * Handles a successful favourites request.
 */
class MyFavoriteSuccessListener implements com.android.volley.y {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteSuccessListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void a(Object response) {
		handleFavoriteResult((String) response);
	}

	public void handleFavoriteResult(String result) {
		// Loading is hidden before the result is handled, so it is gone even if handling throws.
		myFavoriteActivity.dismissLoading();
		myFavoriteActivity.handleFavoriteResult(result);
	}

}
