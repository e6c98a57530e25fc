/*
 * Starts a shake round: hides the last result, starts the animation and picks a result from 0 to
 * 5.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.support.Callback;
import com.daldadex.jiuding.support.Logger;

class ShakeCallback implements Callback {

    final IndexShakeActivity activity;

    ShakeCallback(IndexShakeActivity a) {
        activity = a;
    }

    @Override
    public void onComplete() {
        activity.resultView.setVisibility(View.GONE);
        activity.startShake();
        // Shakes are ignored until ShakeHandler gets message 2, sent 2000 ms later, and registers
        // the shaker again.
        activity.shaker.unregister();
		activity.handler.sendEmptyMessageDelayed(1, 200);
		activity.handler.sendEmptyMessageDelayed(2, 2000);
		activity.resultIndex = activity.random.nextInt(6);
		Logger.trace("--", "---"+activity.resultIndex);
    }
}
