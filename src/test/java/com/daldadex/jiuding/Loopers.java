package com.daldadex.jiuding;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowPausedLooper;

/** The test thread is the main thread: work posted from other threads runs only while we idle. */
final class Loopers {
  static void idleMainUntil(BooleanSupplier done, long timeoutMs) {
    ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(getMainLooper());
    long end = System.currentTimeMillis() + timeoutMs;
    main.idle();
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out after " + timeoutMs + " ms");
      }
      main.poll(50);
      main.idle();
    }
  }
}
