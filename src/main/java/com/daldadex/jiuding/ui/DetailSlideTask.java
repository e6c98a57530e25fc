/*
 * AsyncTask that animates the product detail panel. It steps the scroll view's left margin on a
 * background thread and applies each step on the UI thread. Margins stay between -maxOffset and 0,
 * and the holder sits baseMargin to the right of the scroll view.
 */
package com.daldadex.jiuding.ui;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

/**
 * Slides the detail panel in (negative step) or out (positive step), moving the holder with the
 * scroll view as scrollByDistance does.
 */
class DetailSlideTask extends AsyncTask<Integer, Integer, Integer> {

    final ProductActivity activity;

    DetailSlideTask(ProductActivity a) {
        activity = a;
    }

    @Override
    protected Integer doInBackground(Integer... steps) {
        // Starts from the current margin, so a slide begun midway carries on from there.
        int margin = ((RelativeLayout.LayoutParams) activity.detailScroll.getLayoutParams()).leftMargin;
        while (true) {
            // Example: margin -100 with step 30 publishes -70, -40 and -10, then 20 is clamped and
            // 0 is returned.
            margin += steps[0];
            if (margin >= 0) {
                return 0;
            }
            // With maxOffset 720 and step -30, any margin reaching -720 or below returns exactly
            // -720.
            if (margin <= -activity.maxOffset) {
                return -activity.maxOffset;
            }
            publishProgress(margin);
            try {
                // The 10 ms pause between frames sets the speed of the slide.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interruption the last computed margin is returned and applied by
                // onPostExecute.
                return margin;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... margin) {
        moveTo(margin[0]);
    }

    @Override
    protected void onPostExecute(Integer margin) {
        // Applies the clamped end value, which is never published as progress.
        moveTo(margin);
    }

    private void moveTo(int margin) {
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) activity.detailScroll.getLayoutParams();
        RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) activity.detailHolder.getLayoutParams();
        scrollParams.leftMargin = margin;
        holderParams.leftMargin = activity.baseMargin + margin;
        activity.detailScroll.setLayoutParams(scrollParams);
        activity.detailHolder.setLayoutParams(holderParams);
    }
}
