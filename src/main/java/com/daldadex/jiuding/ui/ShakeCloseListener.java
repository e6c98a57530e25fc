/*
 * Click listener that closes the shake screen by finishing its activity.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

class ShakeCloseListener implements View.OnClickListener {

    final IndexShakeActivity activity;

    ShakeCloseListener(IndexShakeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
