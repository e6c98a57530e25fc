package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.ui.LoginActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** For the personal-centre tests: fresh buyers, the Personal tab, login through it, pictures. */
final class PersonalSupport {
  private static long nextId = 880000;

  private PersonalSupport() {
  }

  /**
   * A new buyer in the shop's state (password 123456): the seed buyer's data under its own id and
   * name, without phone, ID card or referrer, then the given key/value changes. Returns it.
   */
  static Map<String, Object> freshBuyer(String seed, Object... changes) throws Exception {
    ShopServer.ensureStarted();
    Map<String, Object> b = new LinkedHashMap<>(Shop.byName(seed));
    while (Shop.buyers.containsKey(nextId)) nextId++;
    long id = nextId++;
    b.put("buyerId", id);
    b.put("buyerName", "pers" + id);
    b.put("buyerTel", "");
    b.put("buyerTelStatus", 0);
    b.put("idcard", "");
    b.put("referrerId", 0L);
    b.put("referrerName", "");
    for (int i = 0; i < changes.length; i += 2) b.put((String) changes[i], changes[i + 1]);
    Shop.buyers.put(id, b);
    return b;
  }

  /** An 18-digit ID card number with a valid check digit (not X), unique by the number given. */
  static String idCard(long unique) {
    int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    for (int day = 1; ; day++) {
      String body = String.format("110101199001%02d%03d", day, unique % 1000);
      int sum = 0;
      for (int i = 0; i < 17; i++) sum += weights[i] * (body.charAt(i) - '0');
      if (sum % 11 != 2) return body + "10X98765432".charAt(sum % 11);
    }
  }

  /** The app's start, then the Personal tab chosen with its radio button. */
  static TabActivity startOnPersonalTab() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    home.findViewById(R.id.home_tab_personal).performClick();
    Loopers.idleMainUntil(() -> true, 1000);
    return home;
  }

  static Activity tab(TabActivity home) {
    return home.getLocalActivityManager().getCurrentActivity();
  }

  /** The logged-out tab's login picture opens LoginActivity; logs the buyer in there. */
  static void loginFromTab(TabActivity home, Map<String, Object> buyer) {
    tab(home).findViewById(R.id.personal_login).performClick();
    Intent next = shadowOf((Activity) home).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    ((EditText) login.findViewById(R.id.loginaccount)).setText((String) buyer.get("buyerName"));
    ((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
    login.findViewById(R.id.login).performClick();
    Loopers.idleMainUntil(login::isFinishing, 10000);
    backTo(home);
  }

  /** The screen on top closed: home and its current tab pause and resume as on a device. */
  static void backTo(Activity home) {
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    Loopers.idleMainUntil(() -> true, 1000);
  }

  /**
   * Gives a result to the tab that started the Activity, as the framework does through the tab's
   * TabActivity (Robolectric's receiveResult names no tab as the target).
   */
  static void resultToTab(TabActivity home, Intent started, int resultCode, Intent data) {
    Object target = ReflectionHelpers.callInstanceMethod(
        Shadow.extract(InstrumentationRegistry.getInstrumentation()), "getTargetAndRequestCodeForIntent",
        ReflectionHelpers.ClassParameter.from(Intent.class, started));
    String who = ReflectionHelpers.getField(tab(home), "mEmbeddedID");
    ReflectionHelpers.callInstanceMethod(Activity.class, home, "dispatchActivityResult",
        ReflectionHelpers.ClassParameter.from(String.class, who),
        ReflectionHelpers.ClassParameter.from(int.class, ReflectionHelpers.getField(target, "requestCode")),
        ReflectionHelpers.ClassParameter.from(int.class, resultCode),
        ReflectionHelpers.ClassParameter.from(Intent.class, data),
        ReflectionHelpers.ClassParameter.from(android.app.ComponentCaller.class, null),
        ReflectionHelpers.ClassParameter.from(String.class, "test"));
  }

  /**
   * Answers a picker the app started (gallery with crop extras, or camera) as the device's app
   * does: writes a small PNG to the picker's output file; returns the answer Intent.
   */
  static Intent pickImage(Intent picker) throws Exception {
    Uri out = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (FileOutputStream fos = new FileOutputStream(new File(out.getPath()))) {
      fos.write(png());
    }
    return new Intent().setData(out);
  }

  /**
   * The device's media store, as far as a camera start needs it: Android scans a file:// output
   * of an app targeting API < 30 into the store; this answers with the file's own Uri.
   */
  public static class MediaScan extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      return null;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String s, String[] a) {
      return 0;
    }
  }

  static byte[] png() {
    Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bmp.eraseColor(0xFF3366CC);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
    return bytes.toByteArray();
  }
}
