/*
 * Checks the start sequence up to the home screen's index. A splash answer from the server is
 * cached under "splash" in "CaChePreference". The cached picture is shown first on the next start,
 * while the server's newer answer replaces the cache. A busy server or a missing picture still
 * leads home. serve swaps the shop's seeded splash answer and remembers the original once, and
 * restore puts it back and removes the uploaded test picture.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.ui.HomeActivity;
import com.daldadex.jiuding.ui.IndexActivity;
import com.daldadex.jiuding.ui.SplashActivity;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start leads to the home screen's index; the splash answer is cached, shown first on the next start; failures go home. */
@RunWith(RobolectricTestRunner.class)
public class BrowseStartTest {
  /**
   * Path of the uploaded test picture; the shop's uploads are keyed without the leading slash,
   * hence the substring(1) uses.
   */
  private static final String RED = "/upload/splash/browse-red.png";
  /**
   * Holds the shop's original splash seed, taken on the first serve only, so that repeated swaps
   * still restore the original.
   */
  private Object served;

  private static String cached() {
    // "nodata" is returned when nothing has been cached yet.
    return RuntimeEnvironment.getApplication().getSharedPreferences("CaChePreference", 0)
        .getString("splash", "nodata");
  }

  private void serve(Object splash) {
    if (served == null) served = Shop.seed.get("splash");
    Shop.seed.put("splash", splash);
  }

  @Before
  public void server() {
    ShopServer.ensureStarted();
  }

  @After
  public void restore() {
    if (served != null) Shop.seed.put("splash", served);
    Shop.uploads.remove(RED.substring(1));
  }

  @Test
  public void secondStartShowsCachedPictureFirst() throws Exception {
    // An 8x8 solid red PNG is enough for the centre-pixel check later.
    Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    red.compress(Bitmap.CompressFormat.PNG, 100, png);
    Shop.uploads.put(RED.substring(1), png.toByteArray());
    serve(List.of(Map.of("picture", RED)));
    TabActivity home = (TabActivity) Launch.start();
    assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof IndexActivity);
    // The server's splash answer is cached verbatim as JSON.
    assertEquals("[{\"picture\":\"" + RED + "\"}]", cached());
    // pictures are sized to the screen: as wide and as high as it is
    DisplayMetrics screen = home.getResources().getDisplayMetrics();
    assertEquals(screen.widthPixels, AppConfig.imageMaxWidth);
    assertEquals(screen.heightPixels, AppConfig.imageMaxHeight);

    // the server now answers its own picture: the next start still shows the cached red one first
    Shop.seed.put("splash", served);
    // A second start built straight from SplashActivity, after the seed is put back, must still
    // show red before moving on to home.
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Loopers.idleMainUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
    assertEquals(HomeActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    View image = splash.findViewById(R.id.mSplashItem_iv);
    Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    image.draw(new Canvas(shown));
    // Reads the centre pixel of the drawn splash image; red proves the cached picture was shown,
    // not the server's own.
    assertEquals(Color.RED, shown.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    // This start replaced the cache with the server's own answer.
    assertEquals("[{\"picture\":\"/upload/splash/1.png\"}]", cached());
  }

  @Test
  public void failuresGoHome() throws Exception {
    // the server is busy past the splash's 1 s timeout: nothing is cached, home comes at once
    Object server = ClassLoader.getSystemClassLoader().loadClass(Shop.class.getName());
    CountDownLatch home = new CountDownLatch(1);
    Thread busy = new Thread(() -> {
      synchronized (server) {
        try {
          home.await();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    });
    busy.start();
    try {
      assertEquals(HomeActivity.class, Launch.start().getClass());
      assertEquals("nodata", cached());
    } finally {
      // Released in finally so that the busy thread ends even when an assertion fails.
      home.countDown();
    }
    // the picture can't be had
    serve(List.of(Map.of("picture", "/upload/splash/missing.webp")));
    assertEquals(HomeActivity.class, Launch.start().getClass());
  }
}
