/*
 * Checks the order detail screen. It places orders through the shop's order-save endpoint and
 * edits the returned order map to ship it. It then opens the detail from the matching status tab
 * and checks dialling, the tracking Intent, and receipt confirmation. A virtual card order has no
 * logistics; its card is fetched and the card password is copied. openFirst ties these together:
 * it switches the tab, reloads the list by pulling, waits for the expected first title, and
 * follows the click into the detail.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.OrdersTest.rows;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.LogisticsResultActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order detail: call seller, track, confirm receipt; the virtual card and its copy buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

  /** Shows the tab's list, pulled fresh, and opens the detail of its first row. */
  static Activity openFirst(Activity orders, int tab, int listId, String title) throws Exception {
    // The tab views sit inside the first child of R.id.tabs; index 1 is waiting, 2 is sending and
    // 3 is success, matching the labels in OrdersTest.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabs)).getChildAt(0);
    tabs.getChildAt(tab).performClick();
    // A tab's list view exists only once its page is created, so the test waits for the view
    // before waiting for rows.
    Loopers.idleMainUntil(() -> orders.findViewById(listId) != null, 20000);
    ListView list = orders.findViewById(listId);
    Loopers.idleMainUntil(() -> rows(list) > 0, 20000);
    // The pull reloads the list so an order placed after its first load shows up; position 1 is
    // the first data row, below the pull header.
    OrdersTest.pull(list);
    Loopers.idleMainUntil(() -> rows(list) > 0 && text(list, 1, R.id.order_title).equals(title), 20000);
    list.performItemClick(null, 1, 0);
    return OrdersTest.follow(shadowOf(orders).getNextStartedActivity());
  }

  @Test
  public void detailCallTrackConfirmAndVirtualCard() throws Exception {
    // Menu item 3 opens My orders through the login gate as buyer test.
    Activity orders = OrdersTest.openBehindLogin(3, "test");
    Map<String, Object> order = OrdersTest.placeOrder(orders, 2001, 179900);
    order.put("logistics", "圆通快递"); // the seller ships it
    order.put("logisticsNum", "YT1000001");
    order.put("logisticsPhone", "95554");
    // Status 3 puts the order under tab 2 (awaiting receipt), and its detail shows the logistics
    // fields set above.
    order.put("status", 3);

    Activity detail = openFirst(orders, 2, R.id.list_order_sending, "贵州茅台酒 53度 500ml");
    assertEquals("待收货", text(detail, R.id.order_state));
    assertEquals("订单号：" + order.get("orderNo"), text(detail, R.id.order_no));
    assertEquals("圆通快递", text(detail, R.id.courier));
    assertEquals("运单号：YT1000001", text(detail, R.id.logisticsNum));
    detail.findViewById(R.id.l_img_contact_seller).performClick();
    Intent dial = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The dial number comes from the order's logisticsPhone.
    assertEquals("tel:95554", dial.getDataString());
    detail.findViewById(R.id.tv_check_logistics).performClick();
    Intent track = shadowOf(detail).getNextStartedActivity();
    assertEquals(LogisticsResultActivity.class.getName(), track.getComponent().getClassName());
    // The courier name is sent to the tracking screen as the code yuantong, together with the
    // waybill number.
    assertEquals("yuantong", track.getStringExtra("wlType"));
    assertEquals("YT1000001", track.getStringExtra("wlNo"));

    View confirm = detail.findViewById(R.id.confirm_receive);
    assertEquals(View.VISIBLE, confirm.getVisibility());
    confirm.performClick();
    MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals("是否确认收货【确认收货之后钱将转到卖家手中】？", ask.getContentView().getText().toString());
    // Confirming sends the request, and the test waits for the success toast.
    ask.getActionButton(DialogAction.POSITIVE).performClick();
    Loopers.idleMainUntil(() -> "订单确认成功".equals(toast()), 20000);
    assertFalse(confirm.isEnabled());
    // The server order moves to status 4, and the next step finds it under the success tab with
    // the same order number.
    assertEquals(4L, ((Number) order.get("status")).longValue());
    detail.finish();
    Activity done = openFirst(orders, 3, R.id.list_order_success, "贵州茅台酒 53度 500ml");
    assertEquals(text(detail, R.id.order_no), text(done, R.id.order_no));

    // a virtual card: no logistics, no seller phone; the card is fetched and copied
    Map<String, Object> card = OrdersTest.placeOrder(orders, 2006, 4900);
    Activity virtual = openFirst(orders, 1, R.id.list_order_waiting, "游戏点卡 50元");
    assertEquals(View.GONE, virtual.findViewById(R.id.logisticsinfo).getVisibility());
    assertEquals(View.GONE, virtual.findViewById(R.id.tv_check_logistics).getVisibility());
    virtual.findViewById(R.id.l_img_contact_seller).performClick();
    assertEquals("此卖家尚未提供联系电话", toast());
    // Fetching the code must show the card panel and disable the fetch button.
    virtual.findViewById(R.id.btn_getcode).performClick();
    Loopers.idleMainUntil(() -> virtual.findViewById(R.id.rl_virtual_card_info).getVisibility() == View.VISIBLE, 20000);
    // Shop.cards, keyed by order number, holds the card that was served; the screen must show the
    // same values.
    Map<?, ?> served = (Map<?, ?>) Shop.cards.get(((Number) card.get("orderNo")).longValue());
    assertEquals("卡号:" + served.get("cardAcount"), text(virtual, R.id.account_no));
    assertFalse(virtual.findViewById(R.id.btn_getcode).isEnabled());
    virtual.findViewById(R.id.btn_account_pwd_copy).performClick();
    assertEquals("卡密复制成功", toast());
    ClipboardManager clip = (ClipboardManager) virtual.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(served.get("cardPassword"), clip.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
