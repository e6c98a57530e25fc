/*
 * Forwards the refresh widget's completion callback to CartActivity.onReady on the activity it was
 * built with.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.Callback;

class CartRefreshListener implements Callback {
    final CartActivity activity;

    CartRefreshListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onReady();
    }
}
