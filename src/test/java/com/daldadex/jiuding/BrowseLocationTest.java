/*
 * Gives the city screen, opened from the index tab, a location fix through LocationClient.report.
 * The screen must then show the fix's city and return city, province and district as RESULT_OK
 * extras. It must also append a line ending in the fix's latitude and longitude to
 * LocationFile.txt in the cache directory. The After method clears the reported fix and puts
 * AppConfig's located fields back to "定位失败" and null.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.ui.CityActivity;
import com.daldadex.jiuding.ui.HomeActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: a location fix is logged to LocationFile.txt and shown as the current city. */
@RunWith(RobolectricTestRunner.class)
public class BrowseLocationTest {

  @After
  public void noLocation() {
    // Reporting null withdraws the fix so that no later client receives it.
    LocationClient.report(null);
    AppConfig.locatedCity = "定位失败";
    AppConfig.locatedProvince = null;
    AppConfig.locatedDistrict = null;
  }

  @Test
  public void fixIsLoggedAndShownByCityScreen() throws Exception {
    // earlier tests may leave a located city, and city screens never stopped whose clients
    // would take a fix given now: start clean and give the fix once this screen has started
    noLocation();
    HomeActivity home = (HomeActivity) Launch.start();
    Activity index = home.getLocalActivityManager().getCurrentActivity();
    index.findViewById(R.id.city).performClick();
    Intent next = shadowOf((Activity) home).getNextStartedActivity();
    // The city label opens the picker at target 1; the default of 2 makes a missing extra fail.
    assertEquals(1, next.getIntExtra("target", 2));
    CityActivity city = Robolectric.buildActivity(CityActivity.class, next).setup().get();
    // The fix is given only after the city screen has started, so its own client takes it. The
    // arguments are city, province, district, then latitude and longitude as strings.
    LocationClient.report(new BDLocation("杭州市", "浙江省", "西湖区", "30.25", "120.16"));
    // Two seconds of looper time let the fix reach the screen and be shown.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

    assertEquals("杭州市", ((TextView) city.findViewById(R.id.cur_city_name)).getText().toString());
    assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
    Intent result = shadowOf(city).getResultIntent();
    assertEquals("杭州市", result.getStringExtra("cityName"));
    assertEquals("浙江省", result.getStringExtra("provinceName"));
    assertEquals("西湖区", result.getStringExtra("areaName"));
    List<String> log = Files.readAllLines(new File(CacheDirectory.getDirectory(city), "LocationFile.txt").toPath());
    // Only the last log line is checked, since the file may hold lines from earlier runs; it must
    // end with " 30.25 120.16".
    assertTrue(log.get(log.size() - 1).endsWith(" 30.25 120.16"));
  }
}
