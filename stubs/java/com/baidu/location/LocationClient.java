// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had). It finds no location
// by itself: it reports, on the main thread to its listeners, only the location a test gives with
// report(BDLocation) - to clients started then, and to requests after.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<LocationClient>();
    private static BDLocation given;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    /** Test side: the device's location from now on; null for none. */
    public static void report(BDLocation location) {
        given = location;
        for (LocationClient client : started) {
            client.deliver();
        }
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void requestLocation() {
        if (started.contains(this)) {
            deliver();
        }
    }

    public void stop() {
        started.remove(this);
    }

    private void deliver() {
        final BDLocation location = given;
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
