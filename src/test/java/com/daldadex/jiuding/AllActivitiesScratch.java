package com.daldadex.jiuding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AllActivitiesScratch {
  @Test
  public void openAll() throws Exception {
    PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo("com.daldadex.jiuding", PackageManager.GET_ACTIVITIES);
    StringBuilder sb = new StringBuilder();
    for (ActivityInfo ai : pi.activities) {
      try {
        Intent i = new Intent();
        i.putExtra("data", new com.daldadex.jiuding.entity.OrderProduct());
        Robolectric.buildActivity(Class.forName(ai.name).asSubclass(Activity.class), i).setup();
        ShadowLooper.idleMainLooper();
        sb.append("OK   ").append(ai.name).append('\n');
      } catch (Throwable t) {
        Throwable c = t; while (c.getCause() != null && c.getCause() != c) c = c.getCause();
        StackTraceElement[] st = c.getStackTrace();
        String where = "";
        for (StackTraceElement e : st) if (e.getClassName().startsWith("com.daldadex")) { where = e.toString(); break; }
        sb.append("FAIL ").append(ai.name).append(": ").append(c).append(" @ ").append(where).append('\n');
      }
    }
    System.out.println(sb);
  }
}
