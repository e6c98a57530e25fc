/*
 * Checks the update flow while the shop's seeded version is raised to 2 / "2.0". On launch the
 * "软件更新" offer must name the new version. Accepting it must download androidClientVersion.apk to
 * the cache directory, close the "版本更新" progress dialog and start the installer with the APK's
 * path and MIME type. When the URL is pointed at a file whose MD5 differs, the download must be
 * deleted and "重新下载" offered, and declining it must start nothing. The seed map is changed in
 * place and restored after each test.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.ui.HomeActivity;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: a newer version on the server is offered, downloaded, checked and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseUpdateTest {
  /**
   * The live version map held by Shop.seed, edited in place so the server answers the newer
   * version.
   */
  private Map<String, Object> version;
  /**
   * A copy of the version before editing, used by restore.
   */
  private Map<String, Object> saved;

  @SuppressWarnings("unchecked")
  @Before
  public void newerVersion() {
    ShopServer.ensureStarted();
    version = (Map<String, Object>) Shop.seed.get("version");
    saved = new LinkedHashMap<>(version);
    version.put("versionNo", "2");
    version.put("versionName", "2.0");
  }

  @After
  public void restore() {
    // Restores in place rather than replacing the map, so the seed keeps the same instance.
    version.clear();
    version.putAll(saved);
  }

  private static MaterialDialog await(String title) throws InterruptedException {
    // Polls for up to 20 s, since the offer follows a network answer.
    Loopers.idleMainUntil(() -> BrowseHomeTest.dialog(title) != null, 20000);
    return BrowseHomeTest.dialog(title);
  }

  @Test
  public void newerVersionDownloadsChecksMd5AndOpensInstaller() throws Exception {
    HomeActivity home = (HomeActivity) Launch.start();
    MaterialDialog offer = await("软件更新");
    assertTrue(offer.getContentView().getText().toString().contains("发现新版本：2.0"));
    offer.getActionButton(DialogAction.POSITIVE).performClick();
    Loopers.idleMainUntil(() -> shadowOf((Activity) home).peekNextStartedActivity() != null, 20000);
    Intent install = shadowOf((Activity) home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(CacheDirectory.getPath(), "androidClientVersion.apk");
    assertEquals(apk.getPath(), install.getData().getPath());
    assertTrue(apk.length() > 0);
    MaterialDialog progress = null; // shown while downloading, closed once done
    // Takes the last "版本更新" MaterialDialog ever shown, which must exist and already be closed
    // after the download.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof MaterialDialog
          && "版本更新".equals(((MaterialDialog) d).getTitleView().getText().toString())) {
        progress = (MaterialDialog) d;
      }
    }
    assertNotNull(progress);
    assertFalse(progress.isShowing());

    // a download whose MD5 differs is deleted and offered again (the drawer's 版本更新)
    version.put("url", "http://server.example/upload/splash/1.png");
    ((ListView) home.findViewById(R.id.lv_set)).performItemClick(null, 5, 5);
    await("软件更新").getActionButton(DialogAction.POSITIVE).performClick();
    MaterialDialog again = await("重新下载");
    assertEquals("文件已损坏或者不完整，是否重新下载？", again.getContentView().getText().toString());
    // The damaged download has been deleted before the retry is offered.
    assertFalse(apk.exists());
    again.getActionButton(DialogAction.NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(again.isShowing());
    // Declining the retry closes the dialog and starts no installer.
    assertNull(shadowOf((Activity) home).getNextStartedActivity());
  }
}
