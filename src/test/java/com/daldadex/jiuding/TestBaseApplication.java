package com.daldadex.jiuding;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses "Test" + the manifest's Application class name when such a class exists.
 * Fresco calls SoLoader.init(), which fails under Robolectric (no native library dir); test mode
 * turns SoLoader into a no-op first.
 */
public class TestBaseApplication extends BaseApplication {
  @Override
  public void onCreate() {
    SoLoader.setInTestMode();
    super.onCreate();
  }
}
