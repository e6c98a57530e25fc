/*
 * Callback that starts the customer list view's own refresh once its trigger completes.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

class CustomerListRefreshListener implements Callback {

    final CustomerListActivity activity;

    CustomerListRefreshListener(CustomerListActivity a) {
        activity = a;
    }

    @Override
    public void onComplete() {
        activity.listView.refresh();
    }
}
