/*
 * Reads the device's Wi-Fi MAC address through the system WifiManager.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.net.wifi.WifiManager;

public class DeviceUtil {

  /**
   * The Wi-Fi MAC address; recent Android versions answer "02:00:00:00:00:00".
   */
  public static String getMac(Context context) {
    // The service is looked up from the application context, not from the caller's.
    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
      .getSystemService(Context.WIFI_SERVICE);
    return wifiManager.getConnectionInfo().getMacAddress();
  }
}
