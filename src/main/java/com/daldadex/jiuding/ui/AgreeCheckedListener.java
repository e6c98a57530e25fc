package com.daldadex.jiuding.ui;

import android.widget.CompoundButton;

/**
 * Enables the submit button only while the agreement is checked.
 */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterNormalActivity activity;

    AgreeCheckedListener(RegisterNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.submitButton.setEnabled(isChecked);
    }
}
