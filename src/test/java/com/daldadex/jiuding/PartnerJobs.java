package com.daldadex.jiuding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** For the partner-area tests (partner, unbind, welfare, customers, share): following screens. */
final class PartnerJobs {
  private PartnerJobs() {
  }

  /** The next Activity started from any screen, once the app has started one. */
  static Intent next(Activity any) {
    Loopers.idleMainUntil(() -> shadowOf(any).peekNextStartedActivity() != null, 10000);
    return shadowOf(any).getNextStartedActivity();
  }

  /** Starts the Activity an Intent names, as the system would. */
  static Activity open(Intent intent) throws Exception {
    return Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
        .setup().get();
  }

  /** Row i of a list as its adapter draws it. */
  static View row(ListView list, int i) {
    return list.getAdapter().getView(i, null, list);
  }
}
