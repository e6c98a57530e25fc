/*
 * Checks the category tab: root categories load in the left list and the selected root's children
 * in the right. Both are cached in the CategoryActivity preferences, keyed by "left" and by root
 * row. Tapping a section or a grid cell starts NavigateListActivity, and assertList holds the
 * checks each such intent must pass.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import com.daldadex.jiuding.entity.ItemGroup;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.CategoryActivity;
import com.daldadex.jiuding.ui.NavigateListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Category tab: roots and children from the server, cached; taps open the product list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

  /**
   * Asserts the intent targets NavigateListActivity with the category id, source tag and title; -1
   * is the default, so a missing id fails.
   */
  static void assertList(Intent list, long id, String from, String title) {
    assertEquals(NavigateListActivity.class.getName(), list.getComponent().getClassName());
    assertEquals(id, list.getLongExtra("NavigateId", -1));
    assertEquals(from, list.getStringExtra("from"));
    assertEquals(title, list.getStringExtra("mid_text"));
  }

  @Test
  public void rootsSwitchChildrenAndTapsOpenProductLists() throws Exception {
    TabActivity home = (TabActivity) Launch.start();
    home.findViewById(R.id.home_tab_type).performClick();
    CategoryActivity category = (CategoryActivity) home.getLocalActivityManager().getCurrentActivity();
    ListView left = category.findViewById(R.id.left_list);
    ListView right = category.findViewById(R.id.right_List);
    // The first root is selected on load, so its two children fill the right list once the server
    // answers.
    Loopers.idleMainUntil(() -> right.getAdapter().getCount() == 2, 10000);
    assertEquals(3, left.getAdapter().getCount());
    assertEquals("酒类", ((ItemGroup) right.getAdapter().getItem(0)).getGroupName());
    assertTrue(PrefsUtils.getString(category, "CategoryActivity", "left").contains("虚拟商品"));
    assertTrue(PrefsUtils.getString(category, "CategoryActivity", "0").contains("葡萄酒"));

    // the third root shows its own children (cached under its row)
    left.performItemClick(null, 2, 0);
    Loopers.idleMainUntil(() -> right.getAdapter().getCount() == 1
        && "充值卡".equals(((ItemGroup) right.getAdapter().getItem(0)).getGroupName()), 10000);
    assertTrue(PrefsUtils.getString(category, "CategoryActivity", "2").contains("游戏点卡"));

    // a section opens its category's list, a grid cell its own
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    right.performItemClick(null, 0, 0);
    assertList(shadowOf(category).getNextStartedActivity(), 31, "CategoryActivity", "充值卡");
    // Rows exist as child views only after layout, so the grid inside the first section is read
    // once the list has children.
    Loopers.idleMainUntil(() -> right.getChildCount() > 0, 5000);
    GridView cells = right.getChildAt(0).findViewById(R.id.gridview);
    assertEquals(2, cells.getAdapter().getCount());
    cells.performItemClick(null, 1, 0);
    assertList(shadowOf(category).getNextStartedActivity(), 312, "CategoryTextGridAdapter", "游戏点卡");
  }
}
