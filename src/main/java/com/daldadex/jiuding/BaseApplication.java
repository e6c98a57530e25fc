/*
 * Sets up process-wide services when the app starts: a location client with a LocationListener
 * bound to this application, the vibrator service, debug logging driven by the debuggable flag,
 * and Fresco's image pipeline. It then resolves the distribution channel. A stored name of
 * "nodata" triggers loadChannel, which scans the installed APK for a jdchannel entry and writes
 * what it finds to the jdchannel preferences. Any other stored name except "0" is copied straight
 * into AppConfig.
 */
package com.daldadex.jiuding;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Vibrator;

import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.FrescoConfigFactory;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.MessageHandler;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BaseApplication extends Application {

  public LocationClient locationClient;
  public LocationListener locationListener;
  public Vibrator vibrator;
  private MessageHandler manager;

  // Reads the channel marker entry from the APK ("..._<name>_<id>") and stores it in the preferences.
  public static void loadChannel(Context context) {

    // sourceDir is the path of the installed APK, which is then opened as a plain zip archive.
    String apkPath = context.getApplicationInfo().sourceDir;
    Logger.info("hehe", apkPath);
    ZipFile zipFile = null;
    String rootdir = "";
    try {
      zipFile = new ZipFile(apkPath);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String name = entry.getName();

        // Only the first matching entry in archive order is used, and entries at the archive root
        // or under META-INF both count.
        if (name.startsWith("META-INF/jdchannel") || name.startsWith("jdchannel")) {
          rootdir = name;
          break;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A read failure falls back to the "0" defaults below, as if no entry existed.
      rootdir = "";
    } finally {
      if (null != zipFile) {
        try {
          zipFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    Logger.info("hehe", rootdir);

    String basePartnerName = "0";
    String basePartnerId = "0";
    if (!rootdir.equals("")) {
      // The name is everything between the first and last underscore, and the id is what follows
      // the last one: "META-INF/jdchannel_abc_12" gives name "abc" and id "12", and
      // "jdchannel_a_b_7" gives name "a_b" and id "7".
      int start = rootdir.indexOf("_");
      int end = rootdir.lastIndexOf("_");
      basePartnerName = rootdir.substring(start + 1, end);
      basePartnerId = rootdir.substring(end + 1);
    }
    Logger.info("hehe", basePartnerId + " " + basePartnerName);

    if (!basePartnerName.equals("0")) {
      // The id goes to partnerId and the name to partnerName, the same pairing as in onCreate.
      AppConfig.partnerId = basePartnerId;
      AppConfig.partnerName = basePartnerName;
    }

    // Both keys are written even when nothing was found, so a later start reads "0" instead of
    // "nodata" and onCreate does not scan the APK again.
    Map map = new HashMap();
    map.put("PARTNERNAME", basePartnerName);
    map.put("PARTNERID", basePartnerId);
    PrefsUtils.putAll(context, "jdchannel", map);
  }

  private boolean isDebuggable() {
    // True when the manifest marks the app debuggable; the mask tests the FLAG_DEBUGGABLE bit
    // alone.
    return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  public MessageHandler getManager() {
    return this.manager;
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
  }

  @Override
  public void onCreate() {
    locationClient = new LocationClient(this.getApplicationContext());
    locationListener = new LocationListener(this);
    this.locationClient.registerLocationListener(locationListener);
    vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    // Set before the channel lookup below, so its log calls already follow the debuggable setting.
    Logger.debugEnabled = this.isDebuggable();

    ImagePipelineConfig config = FrescoConfigFactory.createConfig(this);
    // Fresco has to be initialized before any SimpleDraweeView is inflated, such as those the
    // adapters use.
    Fresco.initialize(this, config);

    String partnerName = PrefsUtils.getString(BaseApplication.this, "jdchannel", "PARTNERNAME");
    String partnerId = PrefsUtils.getString(BaseApplication.this, "jdchannel", "PARTNERID");

    Logger.info("hehe", partnerId + " " + partnerName);

    if (partnerName.equals("nodata")) {
      loadChannel(BaseApplication.this);
    } else if (!partnerName.equals("0")) {
      AppConfig.partnerId = partnerId;
      AppConfig.partnerName = partnerName;
    }

    super.onCreate();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }
}
