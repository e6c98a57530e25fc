package com.daldadex.jiuding;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowPausedLooper;

/** The test thread is the main thread: work posted from other threads runs only while we idle. */
final class Loopers {
  /** Idles until done; the main looper's clock moves on as it waits, so delayed posts run too. */
  static void idleMainUntil(BooleanSupplier done, long timeoutMs) {
    ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(getMainLooper());
    long end = System.currentTimeMillis() + timeoutMs;
    main.idle();
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out after " + timeoutMs + " ms");
      }
      main.poll(50);
      main.idleFor(Duration.ofMillis(50));
    }
  }
}
