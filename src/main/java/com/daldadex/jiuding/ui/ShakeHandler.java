/*
 * Drives the shake animation: message 1 steps one frame and repeats every 200 ms, and any other
 * message ends the animation and shows the result.
 */
package com.daldadex.jiuding.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShakeHandler extends Handler {

    final IndexShakeActivity activity;

    ShakeHandler(IndexShakeActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
			// Frames wrap around: with four frame ids, index 3 goes back to 0.
			if (activity.frameIndex < activity.frameIds.length - 1) {
				activity.frameIndex++;
			} else {
				activity.frameIndex = 0;
			}
			activity.frameA.setBackgroundResource(activity.frameIds[activity.frameIndex]);
			activity.handler.sendEmptyMessageDelayed(1, 200);
		} else {
			activity.frameA.setBackgroundResource(activity.resultIds[0]);
			activity.frameB.setBackgroundResource(activity.resultIds[1]);
			// Pending frame messages are removed so the cycle stops, and the shaker is registered
			// again for the next shake.
			activity.handler.removeMessages(1);
			activity.shaker.register();
			// Result 5, a one-in-six pick from ShakeCallback, shows resultIds[3]; results 0 to 4
			// show resultIds[2].
			if (activity.resultIndex == 5) {
				activity.resultView.setBackgroundResource(activity.resultIds[3]);
				activity.resultView.setVisibility(View.VISIBLE);
			} else {
				activity.resultView.setBackgroundResource(activity.resultIds[2]);
				activity.resultView.setVisibility(View.VISIBLE);
			}
		}
    }
}
