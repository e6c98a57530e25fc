/*
 * Runs SearchActivity against the test shop. It covers a blank query, a paged query whose keyword
 * is saved in the HistorySearch table, and a product opened from a hit. It then searches the saved
 * keyword again from a new screen and tries a query with no hits. JiuDingDbHelper, opened on the
 * activity, reads the history the screen writes.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.daldadex.jiuding.db.JiuDingDbHelper;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.ui.ProductActivity;
import com.daldadex.jiuding.ui.SearchActivity;
import com.daldadex.jiuding.widgets.RTPullListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SearchActivity: query, pages, saved keywords, a past keyword searched again, blank and no-hit queries. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  @Test
  public void queryPagesSavesAndSearchesPastKeywords() throws Exception {
    ProductListTest.started();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    TextView edit = search.findViewById(R.id.search_edit);
    TextView button = search.findViewById(R.id.search_button);
    RTPullListView list = search.findViewById(R.id.search_list);
    JiuDingDbHelper db = new JiuDingDbHelper(search);
    // The button reads 取消 while the box is empty and 搜索 once it holds any text, even blanks.
    assertEquals("取消", button.getText().toString());

    // a blank query does nothing
    edit.setText("  ");
    assertEquals("搜索", button.getText().toString());
    button.performClick();
    // Idling the main looper lets any posted work run before checking that nothing was shown or
    // saved.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, search.findViewById(R.id.search_list_holder).getVisibility());
    assertEquals(0, HistoryTest.count(db, "select * from HistorySearch"));

    // a query: 16 hits in pages of 15, the keyword saved, a row opens its product
    edit.setText("白酒");
    button.performClick();
    // The first page holds 15 rows; scrolling to the end loads the 16th and last, and the footer
    // then says there is no more.
    Loopers.idleMainUntil(() -> ProductListTest.rows(list) == 15, 10000);
    assertEquals(1, HistoryTest.count(db, "select * from HistorySearch where title='白酒'"));
    ProductListTest.scrollToEnd(list);
    Loopers.idleMainUntil(() -> ProductListTest.rows(list) == 16, 10000);
    assertEquals("没有更多了", ProductListTest.footer(list));
    // The row clicked at position 1 carries product 2101 to ProductActivity as the data extra.
    list.performItemClick(null, 1, 0);
    Intent product = shadowOf(search).getNextStartedActivity();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(2101L, (long) ((OrderProduct) product.getSerializableExtra("data")).getProductId());

    // next visit: the past keyword is listed and searches again
    SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    ListView past = again.findViewById(R.id.search_history_list);
    // The new screen lists the one saved keyword; tapping it fills the box and runs the search
    // without a button press.
    assertEquals(1, past.getAdapter().getCount());
    past.performItemClick(null, 0, 0);
    assertEquals("白酒", ((TextView) again.findViewById(R.id.search_edit)).getText().toString());
    RTPullListView againList = again.findViewById(R.id.search_list);
    Loopers.idleMainUntil(() -> ProductListTest.rows(againList) == 15, 10000);

    // nothing found: the server's message
    ((TextView) again.findViewById(R.id.search_edit)).setText("不存在的商品");
    again.findViewById(R.id.search_button).performClick();
    // With no hits the server's message appears as a toast.
    Loopers.idleMainUntil(() -> "没有找到商品".equals(Views.toast()), 10000);
  }
}
