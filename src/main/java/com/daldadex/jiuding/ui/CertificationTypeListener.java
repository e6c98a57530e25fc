package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.ItemSelectListener;

/**
 * Maps picker positions 0 and 1 to startPhotoPicker with the current photo side. Other positions are
 * ignored.
 */
class CertificationTypeListener implements ItemSelectListener {
    final CertificationActivity activity;

    CertificationTypeListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                activity.startPhotoPicker(0, activity.photoSide);
                break;
            case 1:
                activity.startPhotoPicker(1, activity.photoSide);
                break;
        }
    }
}
