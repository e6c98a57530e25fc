/*
 * Drives the favorites screen through Robolectric while the test edits the favorites list that
 * Shop keeps for buyer 1004. The test seeds that list with entries copied from Shop.seed products,
 * opens the screen and idles the main looper until the rows appear. Helpers count the data rows
 * behind the header adapter, find a laid-out row by its product name, click a row at its list
 * position and send a downward drag to refresh. The test checks the same list's size after each
 * delete answer, so the steps depend on their order: the delete steps expect the three rows that
 * the refresh brought in.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.MyFavoriteActivity;
import com.daldadex.jiuding.ui.ProductActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My favorites: the list, pull refresh, a row's product and buy now, delete chosen or all. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

  /** A favorite as the server stores it for mobileBuyerFavorites_add. */
  @SuppressWarnings("unchecked")
  static Map<String, Object> favorite(long productId) {
    // Walks the seeded products and copies five fields of the one whose id matches; reading the id
    // as a Number accepts either an Integer or a Long.
    for (Object x : (List<Object>) Shop.seed.get("products")) {
      Map<String, Object> p = (Map<String, Object>) x;
      if (((Number) p.get("productId")).longValue() != productId) continue;
      Map<String, Object> f = new HashMap<>();
      for (String k : new String[] {"productId", "bn", "mkPrice", "productName", "productPic"}) f.put(k, p.get(k));
      // Each call stamps the current time, so every favorite gets its own createDate.
      f.put("createDate", System.currentTimeMillis());
      return f;
    }
    // An id missing from the seed fails the test here instead of putting a null entry into the
    // favorites.
    throw new AssertionError(productId);
  }

  static int count(ListView list) {
    // The list carries header or footer views, so its adapter is a HeaderViewListAdapter; the
    // wrapped adapter counts data rows only, so two favorites give 2.
    return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
  }

  static View row(ListView list, String name) {
    // Only laid-out children are searched, so a row that is not on screen returns null, just as a
    // deleted one does.
    for (int i = 0; i < list.getChildCount(); i++) {
      // Children without a product_name view, such as headers, give null and are skipped.
      TextView t = list.getChildAt(i).findViewById(R.id.product_name);
      if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
    }
    return null;
  }

  static void click(ListView list, View row) {
    // getPositionForView returns the position counted with headers, which is what performItemClick
    // passes on to the click listener.
    list.performItemClick(row, list.getPositionForView(row), 0);
  }

  static void pull(ListView list) {
    // Every event shares one timestamp and x = 100; y runs 10, 300, 600, 900, so the list sees an
    // 890-pixel pull downward from near its top.
    long t = SystemClock.uptimeMillis();
    int[] ys = {10, 300, 600, 900};
    // DOWN at the first y, then a MOVE at each of the four y values, then UP at the last one.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
    for (int y : ys) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[3], 0));
  }

  /** Taps 完成 and answers its confirmation with the given button. */
  static void answer(View delete, DialogAction button) {
    delete.performClick();
    // The tap in delete mode opens a MaterialDialog, so the latest dialog is that confirmation.
    MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("确定要删除收藏吗？", confirm.getContentView().getText().toString());
    confirm.getActionButton(button).performClick();
    // Waits up to 5 s for the dialog to close, so the next step sees the state after the answer.
    Loopers.idleMainUntil(() -> !confirm.isShowing(), 5000);
  }

  @Test
  public void listOpenBuyRefreshAndDelete() throws Exception {
    Activity home = BuyLogin.start("bound");
    // Clearing the list first keeps favorites left by other tests out of the counts below.
    List<Map<String, Object>> favs = Shop.favorites.computeIfAbsent(1004L, k -> new ArrayList<>());
    favs.clear();
    favs.add(favorite(2003));
    favs.add(favorite(2004));
    // as the Personal tab's favorites row and the home menu open it
    Activity my = Robolectric.buildActivity(MyFavoriteActivity.class,
        new Intent(home, MyFavoriteActivity.class)).setup().get();
    ListView list = my.findViewById(R.id.favorites_list);
    // Waits for both the adapter count and the laid-out tea row, because row() sees only children
    // that have been drawn.
    Loopers.idleMainUntil(() -> count(list) == 2 && row(list, "西湖龙井 250g") != null, 10000);
    View tea = row(list, "西湖龙井 250g");
    assertEquals("¥320.00", ((TextView) tea.findViewById(R.id.product_price)).getText().toString());

    click(list, tea);
    // getNextStartedActivity removes the intent, so the buy-now step below reads a new one.
    Intent product = shadowOf(my).getNextStartedActivity();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    // The row click passes the favorite as an OrderProduct extra "data" whose productId is 2003.
    assertEquals(2003L, ((OrderProduct) product.getSerializableExtra("data")).getProductId().longValue());

    row(list, "每日坚果 750g").findViewById(R.id.product_buy_now).performClick();
    // follow checks that the intent targets FillOrderActivity2 and waits until that screen shows
    // its total.
    Activity fill = FillOrderTest.follow(my, shadowOf(my).getNextStartedActivity());
    assertEquals("每日坚果 750g", Views.text(fill, R.id.cart_product_other_title));

    // This changes only the server's list; the screen shows the third row only after the pull
    // reloads it.
    favs.add(0, favorite(2005));
    pull(list);
    Loopers.idleMainUntil(() -> count(list) == 3 && row(list, "进口纯牛奶 1L×12") != null, 10000);

    // delete mode: the checked row goes, the rest stays
    TextView delete = my.findViewById(R.id.cancelCollect);
    // The first tap turns on delete mode and shows the hint toast; the button text then becomes
    // the confirm label.
    assertEquals("提示：不选择,则清空收藏的商品", BuyLogin.toast(delete::performClick));
    assertEquals(my.getString(R.string.history_delete_confirm), delete.getText().toString());
    // In delete mode a row click checks the row instead of opening the product.
    click(list, row(list, "西湖龙井 250g"));
    // 完成 asks first: 取消 keeps them all
    answer(delete, DialogAction.NEGATIVE);
    // Answering NEGATIVE leaves all three favorites on the server.
    assertEquals(3, favs.size());
    assertEquals("删除成功", BuyLogin.toast(() -> answer(delete, DialogAction.POSITIVE)));
    Loopers.idleMainUntil(() -> count(list) == 2 && row(list, "西湖龙井 250g") == null, 10000);
    assertEquals(2, favs.size());
    // After a delete succeeds the button goes back to the delete label, so delete mode has ended.
    assertEquals(my.getString(R.string.history_delete), delete.getText().toString());

    // none checked: all go
    delete.performClick();
    // The previous tap turned delete mode back on with no row checked, so confirming clears every
    // favorite.
    assertEquals("删除成功", BuyLogin.toast(() -> answer(delete, DialogAction.POSITIVE)));
    Loopers.idleMainUntil(() -> count(list) == 0, 10000);
    assertEquals(0, favs.size());
    // Once the list is empty, its empty view is shown.
    assertEquals(View.VISIBLE, my.findViewById(R.id.favorites_listempty).getVisibility());
    assertNull(row(list, "每日坚果 750g"));
  }
}
