/*
 * Runnable that smoothly scrolls the left list so the stored position sits at the top, with zero
 * offset.
 */
package com.daldadex.jiuding.ui;

class CategoryScrollRunnable implements Runnable {

    final CategoryActivity activity;

    final int position;

    CategoryScrollRunnable(CategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.leftList.smoothScrollToPositionFromTop(position, 0);
    }
}
