/*
 * Checkbox listener that writes the default-address status string straight into the status field
 * of ReceiverNewActivity2.
 */
package com.daldadex.jiuding.ui;

import android.widget.CompoundButton;

class NewDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReceiverNewActivity2 activity;

    NewDefaultCheckListener(ReceiverNewActivity2 a) {
        activity = a;
    }

    /**
     * Status "1" marks the default address, "2" any other.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field holds only the latest toggle.
        activity.status = isChecked ? "1" : "2";
    }
}
