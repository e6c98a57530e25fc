/*
 * Walks CityActivity's three-level list of province, city and area, checking counts, the title,
 * the back button and the names and codes returned; pick is shared with the receiver test.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.daldadex.jiuding.ui.CityActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CityActivity: province, city, area from the bundled region database; names and codes returned. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {

  static void pick(ListView list, String name) {
    // Adapter items are compared with equals against the name, so a match needs an item equal to
    // that String; the click passes a null view and the item's own id, and a missing name fails at
    // once.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (name.equals(list.getAdapter().getItem(i))) {
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        return;
      }
    }
    throw new AssertionError(name + " not listed");
  }

  @Test
  public void provinceCityAreaReturnNamesAndCodesOrTheCityForTarget1() {
    // as the address and profile screens open it
    CityActivity city = Robolectric.buildActivity(CityActivity.class, new Intent()).setup().get();
    ListView list = city.findViewById(R.id.city_list);
    TextView title = city.findViewById(R.id.choose_prpt);
    // The bundled database yields five provinces at the top level, two cities for 江苏省 and three
    // areas for 南京市.
    assertEquals(5, list.getAdapter().getCount());
    pick(list, "江苏省");
    assertEquals("江苏省", title.getText().toString());
    assertEquals(2, list.getAdapter().getCount());
    pick(list, "南京市");
    assertEquals(3, list.getAdapter().getCount());
    // Back steps up one level at a time; the title goes from the province name back to the
    // province prompt.
    city.findViewById(R.id.back).performClick();
    assertEquals("江苏省", title.getText().toString());
    city.findViewById(R.id.back).performClick();
    assertEquals("按省份选择", title.getText().toString());
    pick(list, "江苏省");
    pick(list, "南京市");
    pick(list, "玄武区");
    // Picking an area finishes with RESULT_OK and a name and numeric code for each level.
    assertTrue(city.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
    Intent data = shadowOf(city).getResultIntent();
    assertEquals("江苏省", data.getStringExtra("provinceName"));
    assertEquals(320000L, data.getLongExtra("provinceCode", 0));
    assertEquals("南京市", data.getStringExtra("cityName"));
    assertEquals(320100L, data.getLongExtra("cityCode", 0));
    assertEquals("玄武区", data.getStringExtra("areaName"));
    assertEquals(320102L, data.getLongExtra("areaCode", 0));

    // as the index opens it (target 1): returns at the city
    CityActivity index = Robolectric.buildActivity(CityActivity.class,
        new Intent().putExtra("target", 1)).setup().get();
    // With target 1 the picker finishes at the city level without listing areas.
    ListView indexList = index.findViewById(R.id.city_list);
    pick(indexList, "浙江省");
    pick(indexList, "宁波市");
    assertTrue(index.isFinishing());
    assertEquals("宁波市", shadowOf(index).getResultIntent().getStringExtra("cityName"));
  }
}
