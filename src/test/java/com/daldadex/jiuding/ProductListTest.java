/*
 * Exercises NavigateListActivity's paged list against the test shop, with pages of 15 rows. The
 * static helpers act as the user would by calling RTPullListView's scroll and touch handlers
 * directly. They read the row count and footer text through the HeaderViewListAdapter the list
 * wraps its rows in. started must run first so requests carry the client signature. The test
 * covers navigate mode, with a cancelled pull, load more, a refresh and opening a product, and
 * category mode, where the title comes from the intent.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.shop.ShopServer;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.ui.NavigateListActivity;
import com.daldadex.jiuding.ui.ProductActivity;
import com.daldadex.jiuding.widgets.RTPullListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NavigateListActivity: pages of 15 in navigate and category modes, pull refresh, load more. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

  /**
   * The list's adapter wraps the data rows with the pull header and load-more footer; the wrapped
   * adapter counts data rows only.
   */
  static int rows(RTPullListView list) {
    return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
  }

  /** The user scrolls to the last row and the list comes to rest. */
  static void scrollToEnd(RTPullListView list) {
    int total = list.getAdapter().getCount();
    // A first visible position of total-5 with 5 rows visible puts the last row on screen, and the
    // idle state that follows lets the list act on reaching the end.
    list.onScroll(list, total - 5, 5, total);
    list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
  }

  /** The user pulls the list down far and lets go. */
  static void pull(RTPullListView list) {
    // All events share one timestamp; only y changes, a 2000 px drag down before the finger lifts.
    long t = SystemClock.uptimeMillis();
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
  }

  static String footer(RTPullListView list) {
    HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
    // The last position of the wrapping adapter is the footer, so its tips text tells whether more
    // can load.
    return ((TextView) adapter.getView(adapter.getCount() - 1, null, list)
        .findViewById(R.id.foot_tipsTextView)).getText().toString();
  }

  /** The server is up and the request signature set, as HomeActivity sets it before any screen. */
  static void started() throws Exception {
    ShopServer.ensureStarted();
    // These are static fields, so a screen built without HomeActivity running first still signs
    // its requests.
    AppConfig.signaturePrefix = RuntimeEnvironment.getApplication().getString(R.string.client_id);
    AppConfig.signatureSuffix = RuntimeEnvironment.getApplication().getString(R.string.client_key);
  }

  @Test
  public void pagesRefreshAndOpenProducts() throws Exception {
    started();
    // navigate mode, as the index grid opens it: 18 products
    NavigateListActivity page = Robolectric.buildActivity(NavigateListActivity.class,
        new Intent().putExtra("NavigateId", 1L)).setup().get();
    RTPullListView list = page.findViewById(R.id.navigatelist_list);
    // Only the first page, 15 of the 18, arrives before any scrolling.
    Loopers.idleMainUntil(() -> rows(list) == 15, 10000);
    assertEquals("商品列表", ((TextView) page.findViewById(R.id.mid_text)).getText().toString());
    // a pull that is cancelled puts the header away again
    long t = SystemClock.uptimeMillis();
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000, 0));
    list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 2000, 0));
    // Position 0 is the pull header; a negative top padding means it is pushed back out of sight.
    assertTrue(((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).getPaddingTop() < 0);
    scrollToEnd(list);
    // The second page holds the remaining 3: 15 + 3 = 18.
    Loopers.idleMainUntil(() -> rows(list) == 18, 10000);
    assertEquals("没有更多了", footer(list));
    pull(list);
    // A refresh replaces the rows with page one again rather than adding to them.
    Loopers.idleMainUntil(() -> rows(list) == 15, 10000);
    scrollToEnd(list);
    Loopers.idleMainUntil(() -> rows(list) == 18, 10000);
    // Position 16 counts the pull header at 0, so it is the 16th product row, the first one from
    // the second page.
    list.performItemClick(null, 16, 0);
    Intent product = shadowOf(page).getNextStartedActivity();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    // The product travels to ProductActivity as a serialized OrderProduct under "data".
    assertEquals(2114L, (long) ((OrderProduct) product.getSerializableExtra("data")).getProductId());

    // category mode, as a category grid cell opens it: 白酒 holds 17, a short first page drops load-more
    NavigateListActivity category = Robolectric.buildActivity(NavigateListActivity.class,
        new Intent().putExtra("NavigateId", 111L).putExtra("from", "CategoryTextGridAdapter")
            .putExtra("mid_text", "白酒")).setup().get();
    RTPullListView catList = category.findViewById(R.id.navigatelist_list);
    // The 17 rows come as 15, then 2 more after scrolling to the end.
    Loopers.idleMainUntil(() -> rows(catList) == 15, 10000);
    // In category mode the title comes from the mid_text extra instead of the fixed title seen in
    // navigate mode.
    assertEquals("白酒", ((TextView) category.findViewById(R.id.mid_text)).getText().toString());
    scrollToEnd(catList);
    Loopers.idleMainUntil(() -> rows(catList) == 17, 10000);
    NavigateListActivity tea = Robolectric.buildActivity(NavigateListActivity.class,
        new Intent().putExtra("NavigateId", 12L).putExtra("from", "CategoryActivity")
            .putExtra("mid_text", "茶叶")).setup().get();
    RTPullListView teaList = tea.findViewById(R.id.navigatelist_list);
    // Only one row, fewer than 15.
    Loopers.idleMainUntil(() -> rows(teaList) == 1, 10000);
    assertEquals(0, teaList.getFooterViewsCount());
  }
}
