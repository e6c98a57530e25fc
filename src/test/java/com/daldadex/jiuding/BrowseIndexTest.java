/*
 * Checks the index tab inside the home shell. It waits for the five-item navigation grid loaded
 * from the server and cached under "navlist", then taps grid items and the ad pager's pages. Those
 * taps must open a product list, a product or a web page with the ids from the server. The city
 * label must start the region picker at target 1 and show the city it returns. Both shortcut
 * buttons must open their screens. Every check reads started intents one at a time through next().
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.CityActivity;
import com.daldadex.jiuding.ui.GuanggaoActivity;
import com.daldadex.jiuding.ui.IndexActivity;
import com.daldadex.jiuding.ui.LogisticsHomeActivity;
import com.daldadex.jiuding.ui.NavigateListActivity;
import com.daldadex.jiuding.ui.ProductActivity;
import com.daldadex.jiuding.zxing.CaptureActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Index tab: navigation grid and ad carousel from the server, their taps, the city and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class BrowseIndexTest {

  /**
   * Pops the oldest recorded started intent, so each call consumes one and an unread start would
   * shift every later check.
   */
  static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void gridBannersCityAndShortcutsOpenTheirPages() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    IndexActivity index = (IndexActivity) home.getLocalActivityManager().getCurrentActivity();
    GridView grid = index.findViewById(R.id.index_grid_navigate);
    Loopers.idleMainUntil(() -> grid.getAdapter().getCount() == 5, 10000);
    // The navigation list must also be cached in the "CaChePreference" prefs.
    assertTrue(PrefsUtils.getString(index, "CaChePreference", "navlist").contains("名酒专区"));
    // Drops a start recorded during launch so that each later next() pairs with its own tap.
    next();

    // grid: a list item opens the product list of its id, a type 2 item the product of its task
    grid.performItemClick(null, 0, 0);
    Intent list = next();
    assertEquals(NavigateListActivity.class.getName(), list.getComponent().getClassName());
    assertEquals(1L, list.getLongExtra("NavigateId", -1));
    // Item 3 is the type 2 entry and must open the product of its task, 2001.
    grid.performItemClick(null, 3, 3);
    Intent product = next();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(2001L, (long) ((OrderProduct) product.getSerializableExtra("data")).getProductId());

    // banners: with page 2 shown, pages 1..3 (ads 1..3) are in the pager: list, product, web page
    ViewPager pager = index.findViewById(R.id.viewPager);
    // Jumps to page 2 without smooth scrolling, so its neighbours 1 and 3 are laid out as the
    // pager's three children.
    pager.setCurrentItem(2, false);
    Loopers.idleMainUntil(() -> pager.getChildCount() == 3, 5000);
    // seen is a bit set: 1 for the list, 2 for the product, 4 for the web page. 7 means all three
    // were opened, whatever the children's order.
    int seen = 0;
    for (int i = 0; i < pager.getChildCount(); i++) {
      pager.getChildAt(i).findViewById(R.id.image).performClick();
      Intent banner = next();
      String target = banner.getComponent().getClassName();
      if (target.equals(NavigateListActivity.class.getName())) {
        assertEquals(1L, banner.getLongExtra("NavigateId", -1));
        seen |= 1;
      } else if (target.equals(ProductActivity.class.getName())) {
        assertEquals(2001L, (long) ((OrderProduct) banner.getSerializableExtra("data")).getProductId());
        seen |= 2;
      } else if (target.equals(GuanggaoActivity.class.getName())) {
        assertEquals("http://mall.example/seashop/jsp/ad/autumn.html", banner.getStringExtra("currentTask"));
        seen |= 4;
      }
    }
    assertEquals(7, seen);

    // city: the region picker up to the city level, its answer shown
    TextView city = index.findViewById(R.id.city);
    city.performClick();
    Intent pick = next();
    assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
    // The picker must be asked for target 1, the city level; the default of 2 makes a missing
    // extra fail.
    assertEquals(1, pick.getIntExtra("target", 2));
    // Feeds the picker's answer back straight to the index, and the label must show it.
    shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityName", "南京市"));
    assertEquals("南京市", city.getText().toString());

    // the two shortcuts
    index.findViewById(R.id.index_order_btn).performClick();
    assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
    index.findViewById(R.id.index_collect_btn).performClick();
    assertEquals(LogisticsHomeActivity.class.getName(), next().getComponent().getClassName());
  }
}
