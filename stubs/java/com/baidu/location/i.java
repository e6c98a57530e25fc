// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had; scrambled to i in the
// app). It finds no location by itself: it reports, on the main thread to its listeners, only the
// location a test gives with report(BDLocation) - to clients started then, and to requests after.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i {
    private static final List<i> started = new ArrayList<i>();
    private static BDLocation given;
    private final List<e_2> listeners = new ArrayList<e_2>();

    /** Test side: the device's location from now on; null for none. */
    public static void report(BDLocation location) {
        given = location;
        for (i client : started) {
            client.deliver();
        }
    }

    public i(Context context) {
    }

    /** registerLocationListener */
    public void b(e_2 listener) {
        listeners.add(listener);
    }

    /** setLocOption */
    public void a(m option) {
    }

    /** start */
    public void c() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    /** requestLocation */
    public void b() {
        if (started.contains(this)) {
            deliver();
        }
    }

    /** stop */
    public void d() {
        started.remove(this);
    }

    private void deliver() {
        final BDLocation location = given;
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (e_2 listener : new ArrayList<e_2>(listeners)) {
                    listener.a(location);
                }
            }
        });
    }
}
