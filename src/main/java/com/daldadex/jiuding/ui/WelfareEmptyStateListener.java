/*
 * Two callbacks, one per welfare list, for showing that list's empty state.
 */
package com.daldadex.jiuding.ui;

interface WelfareEmptyStateListener {
    void showUnfinishedEmpty();

    void showFinishedEmpty();
}
