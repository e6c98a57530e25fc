/*
 * Forwards a date and time chosen in the wheel picker to the order activity's applyDateTime with
 * the flag false; FillOrderDateSelectListener2 sends the same values with true.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimePickerListener;

class FillOrderDateSelectListener implements DateTimePickerListener {

    final FillOrderActivity2 activity;

    FillOrderDateSelectListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int minute) {
        activity.applyDateTime(false, year, month, day, hour, minute);
    }
}
