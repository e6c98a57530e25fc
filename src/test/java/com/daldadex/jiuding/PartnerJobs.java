package com.daldadex.jiuding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** For the partner-area tests (partner, unbind, welfare, customers, share): following screens. */
final class PartnerJobs {
  private PartnerJobs() {
  }

  /** The next Activity started from any screen, once the app has started one. */
  static Intent next(Activity any) {
    Loopers.idleMainUntil(() -> shadowOf(any).peekNextStartedActivity() != null, 10000);
    return shadowOf(any).getNextStartedActivity();
  }

  /** Idles the main looper, letting its clock run (Volley's image loader delivers after 100 ms). */
  static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    if (!done.getAsBoolean()) throw new AssertionError("timed out");
  }

  /** Starts the Activity an Intent names, as the system would. */
  static Activity open(Intent intent) throws Exception {
    return Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
        .setup().get();
  }

  static String text(Activity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  /** Text of the latest toast, or "" before any. */
  static String toast() {
    return ShadowToast.getLatestToast() == null ? "" : PersonalSupport.toast();
  }

  /** Row i of a list as its adapter draws it. */
  static View row(ListView list, int i) {
    return list.getAdapter().getView(i, null, list);
  }
}
