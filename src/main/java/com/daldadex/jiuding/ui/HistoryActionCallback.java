/*
 * One action for each history list mode: search, scan or mail history.
 */
package com.daldadex.jiuding.ui;

interface HistoryActionCallback {
    void onSearchMode();

    void onScanMode();

    void onMailMode();
}
