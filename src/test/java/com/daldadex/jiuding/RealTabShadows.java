package com.daldadex.jiuding;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own TabHost / TabActivity / ActivityGroup shadows never start a tab's Activity.
 * These empty shadows replace them (robolectric.properties), so the framework's
 * LocalActivityManager runs for real, as on a device.
 */
public final class RealTabShadows {
  /** ShadowActivity answers getParent() from its own unset field; a tab child needs the real one. */
  @Implements(Activity.class)
  public static class RealParent extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
      return ReflectionHelpers.getField(real, "mParent");
    }
  }

  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {}

  @Implements(TabActivity.class)
  public static class RealTabActivity extends RealActivityGroup {}

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  /** LocalActivityManager asks this with a null system context on SDK 35. */
  @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
      isInAndroidSdk = false, minSdk = 34)
  public static class NoSdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }
}
