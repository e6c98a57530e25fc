/*
 * Receives location fixes from the Baidu location client that BaseApplication registers it on. For
 * each fix that has a city, it stores the city, province and district in AppConfig's static
 * fields. It also appends one timestamped line to LocationFile.txt in the app's cache directory.
 */
package com.daldadex.jiuding;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.CacheDirectory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationListener implements BDLocationListener {

  final BaseApplication app;

  public LocationListener(BaseApplication app) {
    this.app = app;
  }

  /**
   * Acts only when getCity() is non-null; AppConfig is updated before the file write, so a failed write
   * still keeps the new values.
   */
  @Override
  public void onReceiveLocation(BDLocation location) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (location.getCity() != null) {
      AppConfig.locatedCity = location.getCity();
      AppConfig.locatedProvince = location.getProvince();
      AppConfig.locatedDistrict = location.getDistrict();

      // The file is opened in append mode, so every fix adds a line and the file keeps growing
      // across fixes and launches.
      try (FileOutputStream outputStream = new FileOutputStream(
          CacheDirectory.getDirectory(this.app) + "/LocationFile.txt", true)) {
        outputStream.write((
          simpleDateFormat.format(new Date())
            + " " + location.i()
            + " " + location.m() + "\n").getBytes());
        outputStream.flush();
        outputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
