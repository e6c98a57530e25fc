package com.daldadex.jiuding.support;

import android.content.Context;

import com.daldadex.jiuding.state.AppConfig;

import java.io.File;

/**
 * The app's one working directory on external storage (AppConfig.appDataDir), created on use.
 * It holds the disk image cache, the location log, photo temp files and the downloaded APK.
 */
public class CacheDirectory {

  public static File getPath() {
    File dir = new File(AppConfig.appDataDir);
    dir.mkdirs();
    return dir;
  }

  public static File get(Context context) {
    return getPath();
  }

  public static String getDirectory(Context context) {
    return getPath().getPath();
  }
}
