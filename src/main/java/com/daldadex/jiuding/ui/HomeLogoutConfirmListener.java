/*
 * Confirms logout: starts the activity's Volley service with operation 2, then finishes the home
 * screen and exits the app.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.daldadex.jiuding.App;

class HomeLogoutConfirmListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeLogoutConfirmListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("op", 2);
        // The op extra is put on the shared service intent before startService, so the service
        // receives it with this start.
        activity.volleyServiceIntent.putExtras(bundle);
        activity.startService(activity.volleyServiceIntent);
        activity.finish();
        App.getInstance().exit(activity.getApplicationContext());
    }
}
