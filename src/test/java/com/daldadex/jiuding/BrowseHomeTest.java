/*
 * Exercises the home shell: its radio tabs, its drawer menu, back handling, exit, and the startup
 * log sent through VolleyService. The helpers frames, dialog and back drive the main looper and
 * find dialogs that the tests use. They are shared with BrowseUpdateTest, which uses dialog. The
 * startup test runs the service by hand. It feeds it the op 0 intent recorded at launch and the op
 * 2 intent recorded at exit, and counts the lines in Shop.startups.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.service.VolleyService;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.ui.CartActivity;
import com.daldadex.jiuding.ui.CategoryActivity;
import com.daldadex.jiuding.ui.HistoryActivity;
import com.daldadex.jiuding.ui.HomeActivity;
import com.daldadex.jiuding.ui.IndexActivity;
import com.daldadex.jiuding.ui.MyBillActivity;
import com.daldadex.jiuding.ui.MyFavoriteActivity;
import com.daldadex.jiuding.ui.MyOrderActivity;
import com.daldadex.jiuding.ui.PersonalActivity;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2 and 3: the home shell's tabs, drawer menu and exit, and the startup log it starts and ends. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHomeTest {

  /** Runs the main looper for ms of device time, drawing the screen each frame as a device does. */
  static void frames(Activity activity, long ms) {
    // The decor must already be laid out with a non-zero size; Bitmap.createBitmap throws for a
    // zero width or height.
    View decor = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(
        Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
    // Steps in 16 ms frames, so 1000 ms runs 63 steps (t = 0 to 992), about 1008 ms, with a draw
    // after each step.
    for (long t = 0; t < ms; t += 16) {
      ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
      decor.draw(canvas);
    }
  }

  /** The showing MaterialDialog with that title, or null. */
  static MaterialDialog dialog(String title) {
    // Scans every dialog ever shown and returns the first MaterialDialog that is still showing
    // with that exact title, so dismissed dialogs never match.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d instanceof MaterialDialog && d.isShowing()
          && title.equals(((MaterialDialog) d).getTitleView().getText().toString())) {
        return (MaterialDialog) d;
      }
    }
    return null;
  }

  static void back(HomeActivity home) {
    // Only the ACTION_DOWN of the back key is sent, followed by one idle of the main looper.
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void radioTabsSwitchPagesAndTopBars() throws Exception {
    HomeActivity home = (HomeActivity) Launch.start();
    // radios, pages and bars are parallel arrays; the main tab comes last, so the loop also checks
    // returning to the index.
    int[] radios = {R.id.home_tab_history, R.id.home_tab_type, R.id.home_tab_cart,
        R.id.home_tab_personal, R.id.home_tab_main};
    Class<?>[] pages = {HistoryActivity.class, CategoryActivity.class, CartActivity.class,
        PersonalActivity.class, IndexActivity.class};
    int[] bars = {R.id.history_top_layout, R.id.index_search, R.id.layout_shopping_cart_header,
        R.id.personal_top_layout, R.id.index_search};
    for (int i = 0; i < radios.length; i++) {
      home.findViewById(radios[i]).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(pages[i], home.getLocalActivityManager().getCurrentActivity().getClass());
      // Exactly one top bar is visible per page; the type and main pages share index_search, so
      // for them both matching slots expect it visible.
      for (int bar : bars) {
        assertEquals(bar == bars[i], home.findViewById(bar).getVisibility() == View.VISIBLE);
      }
    }
  }

  @Test
  public void drawerMenuItems() throws Exception {
    HomeActivity home = (HomeActivity) Launch.start();
    DrawerLayout drawer = home.findViewById(R.id.home_drawer);
    View right = home.findViewById(R.id.layout_right);
    ListView menu = home.findViewById(R.id.lv_set);
    String[] labels = {"分类", "个人设置", "买单管理", "订单管理", "我的收藏", "版本更新"};
    // The six labels pair with their targets; null for 版本更新 means no screen is expected to start.
    Object[] opens = {CategoryActivity.class, PersonalActivity.class, MyBillActivity.class,
        MyOrderActivity.class, MyFavoriteActivity.class, null};
    for (int i = 0; i < labels.length; i++) {
      home.findViewById(R.id.top_menu).performClick();
      frames(home, 1000);
      assertTrue(drawer.isDrawerOpen(right));
      // The row is built from the adapter to check its label and is then passed to the item click.
      View row = menu.getAdapter().getView(i, null, menu);
      assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
      menu.performItemClick(row, i, i);
      frames(home, 1000);
      assertFalse(drawer.isDrawerOpen(right));
      // Items 0 and 1 switch tabs inside home, which must check the matching radio; later items
      // start their own activity.
      if (i < 2) {
        assertEquals(opens[i], home.getLocalActivityManager().getCurrentActivity().getClass());
        assertTrue(((RadioButton) home.findViewById(i == 0 ? R.id.home_tab_type
            : R.id.home_tab_personal)).isChecked());
      } else if (opens[i] != null) {
        Intent next = shadowOf((Activity) home).getNextStartedActivity();
        assertEquals(((Class<?>) opens[i]).getName(), next.getComponent().getClassName());
      }
    }
    // back closes an open drawer first
    home.findViewById(R.id.top_menu).performClick();
    frames(home, 1000);
    // Back with the drawer open only closes it, and no exit dialog appears.
    back(home);
    frames(home, 1000);
    assertFalse(drawer.isDrawerOpen(right));
    assertNull(dialog("退出程序"));
    // the update check at the same version: no dialog once the server has answered
    for (int i = 0; i < 40; i++) {
      // Each round gives 100 ms of looper time plus 50 ms of real time, so that the update check's
      // network answer, running off the main thread, can arrive before the check for a dialog.
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(50);
    }
    assertNull(dialog("软件更新"));
  }

  @Test
  public void backLeadsToIndexThenExitSendsStartupLog() throws Exception {
    HomeActivity home = (HomeActivity) Launch.start();
    // Launch records a service start whose op extra is 0; the -1 default would fail if the extra
    // were missing.
    Intent op0 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(0, op0.getIntExtra("op", -1));
    // the service logs the start after 1 s and keeps the start time the server answers
    int logged = Shop.startups.size();
    ServiceController<VolleyService> service =
        Robolectric.buildService(VolleyService.class, new Intent(op0)).create().startCommand(0, 1);
    Loopers.idleMainUntil(() -> AppConfig.startTime != null, 10000);
    String startTime = AppConfig.startTime;
    assertEquals(logged + 1, Shop.startups.size());
    // Each startup line begins with the kept start time followed by " 0 ".
    assertTrue(Shop.startups.get(logged).startsWith(startTime + " 0 "));

    home.findViewById(R.id.home_tab_cart).performClick();
    back(home);
    // Back from the cart tab returns to the main tab rather than exiting.
    assertTrue(((RadioButton) home.findViewById(R.id.home_tab_main)).isChecked());
    assertEquals(IndexActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
    assertNull(dialog("退出程序"));
    // A second back on the index asks to exit with the "退出程序" dialog.
    back(home);
    MaterialDialog exit = dialog("退出程序");
    assertNotNull(exit);
    exit.getActionButton(DialogAction.POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(home.isFinishing());

    // op 2 logs once more with the kept start time
    Intent op2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(2, op2.getIntExtra("op", -1));
    // The same service instance handles op 2, so it reuses the start time it kept from op 0.
    service.withIntent(op2).startCommand(0, 2);
    Loopers.idleMainUntil(() -> Shop.startups.size() == logged + 2, 10000);
    assertTrue(Shop.startups.get(logged + 1).startsWith(startTime + " 0 "));
    // and schedules none after it
    ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
    Thread.sleep(2000);
    assertEquals(logged + 2, Shop.startups.size());
  }
}
