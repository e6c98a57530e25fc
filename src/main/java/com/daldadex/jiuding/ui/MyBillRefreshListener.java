package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.RefreshListener;

/**
 * Runs when a bill refresh completes.
 */
class MyBillRefreshListener implements RefreshListener {

	final MyBillActivity myBillActivity;

	MyBillRefreshListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onComplete() {
		// Reloads the bill list.
		myBillActivity.reloadBills();
	}

}
