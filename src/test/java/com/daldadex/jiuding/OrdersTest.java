/*
 * Tests My orders behind the login gate, and holds helpers shared by OrderDetailTest.
 * openBehindLogin opens a home menu item while logged out, logs in on the requested LoginActivity
 * and relays RESULT_OK back. placeOrder posts a one-item order as form data and returns the newest
 * entry of Shop.orders. pull fakes a drag gesture to reload a list, and rows counts data rows
 * without the header. The test checks the new order's row, the status of each tab, and the order
 * carried to the detail screen.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.daldadex.jiuding.entity.OrderDetail;
import com.daldadex.jiuding.entity.UserInfo;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.ui.MyOrderActivity;
import com.daldadex.jiuding.ui.MyOrderDetailActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My orders: the login gate, the five status tabs, pull to refresh, a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

  /**
   * Builds whatever class the Intent names and runs setup(); Class.forName throws if the class is
   * unknown, and asSubclass throws if it is not an Activity.
   */
  static Activity follow(Intent next) throws Exception {
    return Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
  }

  /** Home menu item (2 bills, 3 orders) while logged out: the gate toasts and asks LoginActivity. */
  static Activity openBehindLogin(int menuItem, String buyer) throws Exception {
    Activity home = Launch.start();
    ((ListView) home.findViewById(R.id.lv_set)).performItemClick(null, menuItem, menuItem);
    Activity gated = follow(shadowOf(home).getNextStartedActivity());
    assertEquals(gated.getString(R.string.please_login), toast());
    // The gate must ask for a result with request code 20; the login is then typed straight into
    // the built LoginActivity.
    ShadowActivity.IntentForResult login = shadowOf(gated).getNextStartedActivityForResult();
    assertEquals(20, login.requestCode);
    Activity la = follow(login.intent);
    ((EditText) la.findViewById(R.id.loginaccount)).setText(buyer);
    ((EditText) la.findViewById(R.id.loginpassword)).setText("123456");
    la.findViewById(R.id.login).performClick();
    Loopers.idleMainUntil(la::isFinishing, 20000);
    // RESULT_OK is sent only after the login screen has finished, so the gated screen loads as a
    // logged-in buyer.
    shadowOf(gated).receiveResult(login.intent, Activity.RESULT_OK, null);
    return gated;
  }

  /** An order as Fill order sends it (mobileBuyerBill_save, one item); the server's new order. */
  static Map<String, Object> placeOrder(Context c, long productId, long price) throws Exception {
    UserInfo u = new UserInfo(c);
    // The buyer's first saved receiver is used; get(0) throws if the buyer has none.
    Object receiver = Shop.receivers.get(Long.valueOf(u.getUserId())).get(0).get("receiverId");
    // The bracketed billList[0] keys are URL-encoded, and both dates are parsed from the app's
    // date format into millis.
    String form = "merchantName=x&sign=x&buyerId=" + u.getUserId() + "&token=" + u.getToken()
        + "&receiverId=" + receiver + "&" + enc("billList[0].productId") + "=" + productId
        + "&" + enc("billList[0].inventory") + "=1&" + enc("billList[0].price") + "=" + price
        + "&" + enc("billList[0].virtualValue") + "=" + enc("{}")
        + "&" + enc("billList[0].beginDate") + "=" + DateUtil.parseToMillis("2040年01月02日 09:30")
        + "&" + enc("billList[0].endDate") + "=" + DateUtil.parseToMillis("2040年01月05日 18:00");
    HttpURLConnection con = (HttpURLConnection)
        new URL("https://api.mall.example/mobileBuyerBill_save.shtml").openConnection();
    con.setDoOutput(true);
    con.getOutputStream().write(form.getBytes(UTF_8));
    // The reply must report success 1; the new order is taken to be the last one in Shop.orders.
    assertEquals(1, new JSONObject(new String(con.getInputStream().readAllBytes(), UTF_8)).getInt("success"));
    return Shop.orders.get(Shop.orders.size() - 1);
  }

  static String enc(String s) throws Exception {
    return URLEncoder.encode(s, "UTF-8");
  }

  /** Pulls an RTPullListView down past its header and lets go. */
  static void pull(View list) {
    long t = SystemClock.uptimeMillis();
    // Each pair is a MotionEvent action and a y value: DOWN (0) at y 10, MOVE (2) to 20, MOVE to
    // 1500, then UP (1) at 1500. The drag goes far past the header, so the release triggers a
    // refresh.
    for (int[] e : new int[][] {{0, 10}, {2, 20}, {2, 1500}, {1, 1500}}) {
      list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 0, e[1], 0));
    }
  }

  /** Rows the list's own adapter holds (without the pull header and footer). */
  static int rows(ListView list) {
    // A list without an adapter has 0 rows; otherwise the adapter is cast to HeaderViewListAdapter
    // and its wrapped adapter is counted.
    return list.getAdapter() == null ? 0
        : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
  }

  @Test
  public void ordersByStatusRefreshAndOpenDetail() throws Exception {
    MyOrderActivity orders = (MyOrderActivity) openBehindLogin(3, "test");
    ListView all = orders.findViewById(R.id.list_order_all);
    // At least three existing orders must load before the count is recorded.
    Loopers.idleMainUntil(() -> rows(all) >= 3, 20000);
    int before = rows(all);

    Map<String, Object> placed = placeOrder(orders, 2005, 11900);
    pull(all);
    Loopers.idleMainUntil(() -> rows(all) == before + 1, 20000);
    assertEquals("进口纯牛奶 1L×12", text(all, 1, R.id.order_title));
    assertEquals("待发货", text(all, 1, R.id.order_state));
    // A price of 11900 in hundredths shows as 119.00 paid.
    assertEquals("实付：¥119.00", text(all, 1, R.id.tv_totalpay));

    ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabs)).getChildAt(0);
    String[] labels = {"全部", "待发货", "待收货", "已成功", "已退款"};
    int[] lists = {R.id.list_order_all, R.id.list_order_waiting, R.id.list_order_sending,
        R.id.list_order_success, R.id.list_order_refunded};
    // Only tabs 1 to 3 are checked; every row in each must carry that tab's own status label.
    for (int tab = 1; tab < 4; tab++) {
      assertEquals(labels[tab], ((TextView) tabs.getChildAt(tab)).getText().toString());
      tabs.getChildAt(tab).performClick();
      int id = lists[tab];
      Loopers.idleMainUntil(() -> orders.findViewById(id) != null, 20000);
      ListView list = orders.findViewById(id);
      Loopers.idleMainUntil(() -> rows(list) > 0, 20000);
      for (int i = 1; i <= rows(list); i++) assertEquals(labels[tab], text(list, i, R.id.order_state));
    }

    tabs.getChildAt(1).performClick();
    ListView waiting = orders.findViewById(R.id.list_order_waiting);
    pull(waiting); // loaded beside the first tab, before the order was placed
    Loopers.idleMainUntil(() -> text(waiting, 1, R.id.order_title).equals("进口纯牛奶 1L×12"), 20000);
    waiting.performItemClick(null, 1, 0);
    Intent next = shadowOf(orders).getNextStartedActivity();
    assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
    OrderDetail order = (OrderDetail) next.getSerializableExtra("morder");
    // The order number text contains non-digits, which are stripped before comparing it with the
    // server's order number.
    assertEquals(placed.get("orderNo").toString(), order.getOrderNoText().replaceAll("[^0-9]", ""));
  }
}
