package com.daldadex.jiuding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import com.daldadex.jiuding.shop.ShopServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the app: `mvn -q test -Dtest=Launch`. Starts the shop server replacement,
 * launches the launcher Activity as a device would, follows it to the screen it opens, prints that
 * screen's view tree and writes target/screenshots/Launch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  /** Starts the launcher Activity and follows the Activities it opens; returns the last one. */
  static Activity start() throws Exception {
    ShopServer.ensureStarted();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(main, 0).activityInfo.name;
    Activity splash = Robolectric.buildActivity(
        Class.forName(name).asSubclass(Activity.class), main).setup().get();
    // the splash waits for the server, the picture and its animations: up to 30 s
    Loopers.idleMainUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
    Intent next = shadowOf(splash).getNextStartedActivity();
    Activity activity = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  static void print(View v, String indent, StringBuilder out) {
    if (v.getVisibility() != View.VISIBLE) return;
    out.append(indent).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException e) {
        out.append(" #").append(v.getId());
      }
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.append(" \"").append(((TextView) v).getText()).append('"');
    }
    out.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ", out);
    }
  }

  @Test
  public void launch() throws Exception {
    Activity activity = start();
    // let the pictures arrive and draw
    for (int i = 0; i < 30; i++) {
      ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
    View decor = activity.getWindow().getDecorView();
    StringBuilder out = new StringBuilder("=== " + activity.getClass().getName() + " ===\n");
    print(decor, "", out);
    System.out.println(out);
    File dir = new File("target/screenshots");
    dir.mkdirs();
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    // pictures fade in from their first draw on: draw, let the fade run, draw again
    decor.draw(new Canvas(bmp));
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    decor.draw(new Canvas(bmp));
    File png = new File(dir, "Launch.png");
    try (FileOutputStream fos = new FileOutputStream(png)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }
}
