/*
 * Reaches the WelfareActivity through the tab listener's parent field. It sets the empty view's
 * text for the chosen list, then shows that list.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class WelfareEmptyStateCallback implements WelfareEmptyStateListener {

    final WelfareTabCheckListener parent;

    WelfareEmptyStateCallback(WelfareTabCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void showUnfinishedEmpty() {
        // The text is set before the list is shown, so the empty view already holds the matching
        // message.
        parent.parent.emptyView.setText(parent.parent.getString(R.string.welfare_list_unfinish_empty));
        parent.parent.showUnfinishedWelfare();
    }

    @Override
    public void showFinishedEmpty() {
        parent.parent.emptyView.setText(parent.parent.getString(R.string.welfare_list_finish_empty));
        parent.parent.showFinishedWelfare();
    }

}
