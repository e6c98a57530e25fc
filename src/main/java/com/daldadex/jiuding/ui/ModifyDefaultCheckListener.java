/*
 * Checkbox listener that writes the default-address status string straight into the status field
 * of ReceiverInfoModifyActivity2.
 */
package com.daldadex.jiuding.ui;

import android.widget.CompoundButton;

class ModifyDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReceiverInfoModifyActivity2 activity;

    ModifyDefaultCheckListener(ReceiverInfoModifyActivity2 a) {
        activity = a;
    }

    /**
     * Status "1" marks the default address, "2" any other.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field holds only the latest toggle; nothing else is recorded.
        activity.status = isChecked ? "1" : "2";
    }
}
