package com.daldadex.jiuding;

import com.baidu.location.BDLocation;
import com.baidu.location.e_2;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.CacheDirectory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationListener implements e_2 {

  final BaseApplication app;

  public LocationListener(BaseApplication app) {
    this.app = app;
  }

  /**
   * Acts only when k() is non-null; AppConfig is updated before the file write, so a failed write
   * still keeps the new values.
   */
  @Override
  public void a(BDLocation location) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (location.k() != null) {
      AppConfig.locationFailedMessage = location.k();
      AppConfig.serverHostA = location.j();
      AppConfig.serverHostB = location.l();

      // Append mode, so each fix adds one timestamped line instead of replacing the file.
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
