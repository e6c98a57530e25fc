/*
 * Relays a choice from an item-select widget to PersonalActivity.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.ItemSelectListener;

/**
 * Passes the picked row (0 album, 1 camera) to launchImageSource.
 */
class PhotoPickListener implements ItemSelectListener {
    final PersonalActivity activity;

    PhotoPickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The position is passed unchanged, so what each index means is decided in
        // launchImageSource.
        activity.launchImageSource(position);
    }
}
