/*
 * Reads this app's own version code and version name from the package manager by looking up the
 * context's package name. If that lookup fails with NameNotFoundException, the error is logged
 * under the "Config" tag and a fallback value is returned instead of throwing.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

  private static String TAG = "Config";

  public static int getVersionCode(Context context) {
    // -1 is returned when the package lookup fails.
    int versionCode = -1;
    String packageName = context.getPackageName();
    try {
      versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error(TAG, e.getMessage());
    }
    return versionCode;
  }

  public static String getVersionName(Context context) {
    // An empty string is returned when the package lookup fails.
    String versionName = "";
    String packageName = context.getPackageName();
    try {
      versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error(TAG, e.getMessage());
    }
    return versionName;
  }

}
