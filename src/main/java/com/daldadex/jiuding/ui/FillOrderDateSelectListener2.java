/*
 * Forwards the picked year, month, day, hour and minute to the order activity's applyDateTime with
 * the flag true, the counterpart of FillOrderDateSelectListener.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.widgets.wheelviewdatetimedialog.DateTimePickerListener;

class FillOrderDateSelectListener2 implements DateTimePickerListener {

    final FillOrderActivity2 activity;

    FillOrderDateSelectListener2(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onDateTimeSet(int year, int month, int day, int hour, int minute) {
        activity.applyDateTime(true, year, month, day, hour, minute);
    }
}
