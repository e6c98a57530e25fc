package com.daldadex.jiuding;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** For the personal-centre tests. */
final class PersonalSupport {
  private PersonalSupport() {
  }

  /**
   * Robolectric's ShadowActivity answers getParent() from a field of its own that nothing sets;
   * a tab's Activity asks for its TabActivity, which LocalActivityManager gave it.
   */
  @Implements(Activity.class)
  public static class RealParent extends ShadowActivity {
    @Implementation
    protected Activity getParent() {
      return ReflectionHelpers.getField(realActivity, "mParent");
    }
  }
}
