/*
 * Drives the buyer's bill list end to end against the in-test shop. It opens the bills screen
 * behind a login and places an order through OrdersTest. It then pulls to refresh and checks the
 * new row, taps the row to open its product, and revokes the bill through a confirmation dialog.
 * After the revoke, the buyer money kept in the "userinfo" prefs must equal the shop's record, the
 * row count must return to its earlier value, and the bill's status in Shop.bills must be 3.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.OrdersTest.rows;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.ProductActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My bills: the login gate, the list and its refresh, a row opens its product, revoke. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

  @Test
  public void billsRefreshOpenProductAndRevoke() throws Exception {
    Activity bills = OrdersTest.openBehindLogin(2, "test");
    ListView list = bills.findViewById(R.id.list_bill_effective);
    // Waits for the first load, so that before counts the existing bills rather than an empty
    // list.
    Loopers.idleMainUntil(() -> rows(list) > 0, 20000);
    int before = rows(list);
    // The bill id is kept so the bill can be found in Shop.bills after the revoke; reading it
    // through Number accepts any boxed numeric type.
    long billId = ((Number) OrdersTest.placeOrder(bills, 2002, 49900).get("billId")).longValue();
    OrdersTest.pull(list);
    // Exactly one row more after the refresh, and the checks below expect the new bill at position
    // 1.
    Loopers.idleMainUntil(() -> rows(list) == before + 1, 20000);
    assertEquals("拉菲红葡萄酒 750ml", text(list, 1, R.id.order_title));
    // The price of 49900 passed to placeOrder shows as ¥499.00, two decimals of the amount over
    // 100.
    assertEquals("¥499.00", text(list, 1, R.id.buyer_price));
    assertEquals("成交量：1", text(list, 1, R.id.volume));
    assertEquals("起始时间：2040-01-02 09:30", text(list, 1, R.id.tv_start_time));
    assertEquals("结束时间：2040-01-05 18:00", text(list, 1, R.id.tv_end_time));

    // Clicks position 1 with no view; the started intent must target ProductActivity and carry the
    // bill's OrderProduct under "data".
    list.performItemClick(null, 1, 0);
    Intent product = shadowOf(bills).getNextStartedActivity();
    assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    OrderProduct data = (OrderProduct) product.getSerializableExtra("data");
    assertEquals(2002L, data.getProductId().longValue());
    assertEquals("JD2002", data.getBn());

    // The row view is built fresh from the adapter, because the item click above passed no view to
    // reach the cancel image through.
    list.getAdapter().getView(1, null, list).findViewById(R.id.l_img_cancel).performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("确定撤销买单？", shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The revoke answer comes back asynchronously, so the toast is polled for up to 20 s.
    Loopers.idleMainUntil(() -> "撤销成功".equals(toast()), 20000);
    Map<String, Object> buyer = Shop.buyers.get(1001L);
    assertEquals(((Number) buyer.get("money")).longValue(),
        bills.getSharedPreferences("userinfo", 0).getLong("money", -1));
    // The revoked bill leaves the list, which returns to its size before the order.
    assertEquals(before, rows(list));
    for (Map<String, Object> b : Shop.bills) {
      if (((Number) b.get("billId")).longValue() == billId) assertEquals(3L, ((Number) b.get("status")).longValue());
    }
    // the session goes over https only
    assertFalse(Shop.plain.contains("mobileBuyerBill_list"));
    assertFalse(Shop.plain.contains("mobileBuyerBill_revocation"));
  }
}
