package com.daldadex.jiuding.ui;

import android.widget.CompoundButton;

/**
 * Enables the submit button only while the agreement is checked.
 */
class PartnerAgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterPartnerActivity activity;

    PartnerAgreeCheckedListener(RegisterPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.submitButton.setEnabled(isChecked);
    }
}
