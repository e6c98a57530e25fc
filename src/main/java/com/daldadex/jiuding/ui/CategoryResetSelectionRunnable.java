/*
 * Runnable that jumps the activity's right-hand list back to its first row when run.
 */
package com.daldadex.jiuding.ui;

class CategoryResetSelectionRunnable implements Runnable {
    final CategoryActivity activity;

    CategoryResetSelectionRunnable(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rightList.setSelection(0);
    }
}
