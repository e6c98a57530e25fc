/*
 * Checks how application start reads a channel from its own APK. BaseApplication.onCreate is run
 * against a fake APK containing a "META-INF/jdchannel_<name>_<id>" entry, and name and id must
 * land in the "jdchannel" prefs and in AppConfig. Run again against an APK without such an entry,
 * it must store "0" for both and leave AppConfig's channel null.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import com.daldadex.jiuding.state.AppConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the application start reads the channel entry of its APK file into prefs and AppConfig. */
@RunWith(RobolectricTestRunner.class)
public class BrowseChannelTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes a zip with two empty entries, a manifest and the given name; only the entry names are
   * read, so no content is written.
   */
  private File apk(String name, String entry) throws Exception {
    File f = tmp.newFile(name);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
      zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
      // The entry name carries the channel: "META-INF/jdchannel_browse_27" must yield name
      // "browse" and id "27".
      zip.putNextEntry(new ZipEntry(entry));
    }
    return f;
  }

  /**
   * Clears the static channel so that later tests, and the second half of this test, start without
   * one.
   */
  @After
  public void noChannel() {
    AppConfig.partnerId = null;
    AppConfig.partnerName = null;
  }

  @Test
  public void channelEntryOfApkOrNone() throws Exception {
    BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("jdchannel", 0);
    // sourceDir is pointed at the fake APK and the prefs are cleared before onCreate, so the
    // stored values can only come from this run.
    app.getApplicationInfo().sourceDir = apk("channel.apk", "META-INF/jdchannel_browse_27").getPath();
    prefs.edit().clear().commit();
    app.onCreate();
    assertEquals("browse", prefs.getString("PARTNERNAME", null));
    assertEquals("27", prefs.getString("PARTNERID", null));
    assertEquals("27", AppConfig.partnerId);
    assertEquals("browse", AppConfig.partnerName);

    // no entry: "0" is stored and no channel is set
    noChannel();
    // An APK whose only META-INF entry is MANIFEST.MF has no channel entry.
    app.getApplicationInfo().sourceDir = apk("plain.apk", "META-INF/MANIFEST.MF").getPath();
    prefs.edit().clear().commit();
    app.onCreate();
    assertEquals("0", prefs.getString("PARTNERNAME", null));
    assertEquals("0", prefs.getString("PARTNERID", null));
    assertNull(AppConfig.partnerId);
    assertNull(AppConfig.partnerName);
  }
}
