/*
 * When its callback completes, control passes to the bill activity's onReady.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

class MyBillRefreshListener implements Callback {

	final MyBillActivity myBillActivity;

	MyBillRefreshListener(MyBillActivity myBillActivity) {
		this.myBillActivity = myBillActivity;
	}

	@Override
	public void onComplete() {
		myBillActivity.onReady();
	}

}
