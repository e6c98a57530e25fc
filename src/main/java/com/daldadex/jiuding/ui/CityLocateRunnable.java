/*
 * Shows the located city, then builds a result Intent that carries the city, province and district
 * names.
 */
package com.daldadex.jiuding.ui;

import android.app.Activity;
import android.content.Intent;

import com.daldadex.jiuding.state.AppConfig;

class CityLocateRunnable implements Runnable {
    final CityActivity activity;

    CityLocateRunnable(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.curCityName.setText(AppConfig.locatedCity);
        Intent intent = new Intent();
        intent.putExtra("cityName", AppConfig.locatedCity);
        intent.putExtra("provinceName", AppConfig.locatedProvince);
        intent.putExtra("areaName", AppConfig.locatedDistrict);
        // The result is set only when the city differs from the fixed failure text, so a failed
        // location leaves the activity result unchanged.
        if (!"定位失败".equals(AppConfig.locatedCity)) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }
}
