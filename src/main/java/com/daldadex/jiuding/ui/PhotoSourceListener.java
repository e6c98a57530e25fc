/*
 * Relays a choice from an item-select widget to RegisterPartnerActivity.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.ItemSelectListener;

/**
 * Passes the picked row (0 album, 1 camera) to openImageSource.
 */
class PhotoSourceListener implements ItemSelectListener {
    final RegisterPartnerActivity activity;

    PhotoSourceListener(RegisterPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The position is passed unchanged, so what each index means is decided in
        // openImageSource.
        activity.openImageSource(position);
    }
}
