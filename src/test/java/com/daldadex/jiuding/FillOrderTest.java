/*
 * Tests the fill-order screen, FillOrderActivity2, opened from a product, from a favorite and from
 * the cart, checking its validation toasts and the orders the Shop server records. Entry helpers
 * build the screen the way each caller does; follow() then asserts the target and idles the main
 * looper until the total price shows, which marks the order data as loaded. submit() taps the
 * submit button and returns the toast text. lastOrder() and assertMoneyStored() compare
 * Shop.orders and Shop.buyers with what the app saved in its "userinfo" preferences. Tests that
 * change shared Shop state (carts, down, buyer fields) undo it in finally blocks, so later submits
 * still see the usual server.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.state.AppState;
import com.daldadex.jiuding.support.DateUtil;
import com.daldadex.jiuding.ui.CartActivity;
import com.daldadex.jiuding.ui.CertificationActivity;
import com.daldadex.jiuding.ui.FillOrderActivity2;
import com.daldadex.jiuding.ui.ProductActivity;
import com.daldadex.jiuding.ui.ReceiverActivity2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Fill order: from the product, from favorites and from the cart; its checks and answers. */
@RunWith(RobolectricTestRunner.class)
public class FillOrderTest {

  static String submit(Activity fill) {
    // Each validation failure and each success ends in a toast, so the returned text tells which
    // check stopped or passed the order.
    return BuyLogin.toast(() -> fill.findViewById(R.id.btn_submit_order).performClick());
  }

  /** Opens the product as its callers do, taps buy now, and follows to the loaded fill order. */
  static Activity fromProduct(Activity home, long productId) {
    OrderProduct data = new OrderProduct();
    data.setProductId(productId);
    Activity product = Robolectric.buildActivity(ProductActivity.class,
        new Intent(home, ProductActivity.class).putExtra("data", data)).setup().get();
    // Buy now needs the loaded product, so this waits for a non-empty title before tapping.
    Loopers.idleMainUntil(() -> text(product, R.id.product_title).length() > 0, 10000);
    product.findViewById(R.id.product_orderToBuy).performClick();
    // follow reads the intent that buy now started from the product page.
    return follow(product);
  }

  /** The fill order a favorites row's buy now opens (FavoriteBuyClickListener's extras). */
  static Activity fromFavorite(Activity home, long productId) {
    OrderProduct product = new OrderProduct();
    product.setProductId(productId);
    // Only the product id is set; the fill-order screen loads the remaining product data itself.
    return follow(home, new Intent(home, FillOrderActivity2.class).putExtra("product", product)
        .putExtra("fromActivity", "FavoritesInfoAapter"));
  }

  static Activity follow(Activity from) {
    // Pops the next intent that from started.
    return follow(from, shadowOf(from).getNextStartedActivity());
  }

  static Activity follow(Activity from, Intent next) {
    assertEquals(FillOrderActivity2.class.getName(), next.getComponent().getClassName());
    Activity fill = Robolectric.buildActivity(FillOrderActivity2.class, next).setup().get();
    // A non-empty total price is the sign that the screen has loaded its product, waited on for up
    // to 10 s.
    Loopers.idleMainUntil(() -> text(fill, R.id.tv_total_price).length() > 0, 10000);
    return fill;
  }

  static Map<String, Object> lastOrder(long buyerId) {
    // Keeps overwriting the match, so the newest order of that buyer wins; returns null when the
    // buyer has no orders.
    Map<String, Object> last = null;
    for (Map<String, Object> o : Shop.orders) {
      if (((Number) o.get("buyerId")).longValue() == buyerId) last = o;
    }
    return last;
  }

  static void assertMoneyStored(Activity a, long buyerId) {
    // The default -1 makes a missing "money" key fail the comparison instead of matching a zero
    // balance.
    assertEquals(((Number) Shop.buyers.get(buyerId).get("money")).longValue(),
        a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getLong("money", -1));
  }

  static List<EditText> inputs(ViewGroup g, List<EditText> out) {
    // Depth-first in child order, so the fields come out in layout order, which lets the
    // virtual-product test tell the first field from the repeat field.
    for (int i = 0; i < g.getChildCount(); i++) {
      View v = g.getChildAt(i);
      if (v instanceof EditText) out.add((EditText) v);
      else if (v instanceof ViewGroup) inputs((ViewGroup) v, out);
    }
    return out;
  }

  @Test
  public void buyNowFromProductWithChosenReceiver() throws Exception {
    Activity home = BuyLogin.start("test");
    Activity fill = fromProduct(home, 2004);
    Loopers.idleMainUntil(() -> text(fill, R.id.tv_receivername).length() > 0, 10000);
    assertEquals("张三", text(fill, R.id.tv_receivername));
    assertEquals("北京市 北京市 东城区-东长安街1号", text(fill, R.id.tv_receiveraddress));
    assertEquals("每日坚果 750g", text(fill, R.id.cart_product_other_title));
    // The plus button raises the count from 1 to 2.
    fill.findViewById(R.id.product_pack_num_add).performClick();
    assertEquals("共2件", text(fill, R.id.tv_total_num));
    // 2 items at 10900 each (the stored buyerPrice, in cents) make 21800, shown as ¥218.00.
    assertEquals("¥218.00", text(fill, R.id.tv_total_price));

    // the receiver row opens the list; a row there comes back as the order's receiver
    fill.findViewById(R.id.rL_detailreceiverinfo).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(fill).getNextStartedActivityForResult();
    // receiveResult below must be given this same intent so the result reaches the request made
    // with code 10.
    assertEquals(10, pick.requestCode);
    Activity list = Robolectric.buildActivity(ReceiverActivity2.class, pick.intent).setup().get();
    ListView rows = list.findViewById(R.id.list_user_address);
    Loopers.idleMainUntil(() -> rows.getCount() == 2, 10000);
    // Picks the second address; the list then finishes with that row as its result.
    rows.performItemClick(null, 1, 0);
    assertTrue(list.isFinishing());
    // Hands the list's result back to the fill screen as a return from the picker would.
    shadowOf(fill).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    assertEquals("张三(公司)", text(fill, R.id.tv_receivername));
    assertEquals("13800001112", text(fill, R.id.tv_receiverphone));

    assertEquals("下单成功", submit(fill));
    assertTrue(fill.isFinishing());
    Map<String, Object> order = lastOrder(1001);
    assertEquals(2004L, ((Number) order.get("productId")).longValue());
    assertEquals(2L, ((Number) order.get("count")).longValue());
    // The price is stored per item in cents: 10900 is ¥109.00.
    assertEquals(10900L, ((Number) order.get("buyerPrice")).longValue());
    assertEquals("张三(公司)", order.get("receiverName"));
    assertMoneyStored(fill, 1001);
  }

  @Test
  public void fromFavoritesChecksAndAnswers() throws Exception {
    Activity home = BuyLogin.start("test");
    Activity xk = fromFavorite(home, 173501);
    // The "test" login is refused for product 173501 at submit time, before any order is made.
    assertEquals("只有XK登录用户才可购买此产品", submit(xk));

    Activity fill = fromFavorite(home, 2005);
    Loopers.idleMainUntil(() -> text(fill, R.id.tv_receivername).length() > 0, 10000);
    assertEquals("进口纯牛奶 1L×12", text(fill, R.id.cart_product_other_title));
    assertEquals("¥119.00", text(fill, R.id.tv_total_price));

    fill.findViewById(R.id.invoiceinfo_hideorshow).performClick();
    // The first tap shows the invoice section, the second chooses a new invoice, whose empty title
    // and detail then block submit.
    fill.findViewById(R.id.rL_detailinvoiceinfo_new).performClick();
    assertEquals("请输入发票抬头或者明细~", submit(fill));
    ((EditText) fill.findViewById(R.id.invoiceTitle)).setText("某公司");
    ((EditText) fill.findViewById(R.id.invoiceDetail)).setText("办公用品");

    EditText price = fill.findViewById(R.id.tv_buyerprice_val);
    // A lone "." parses to no price, so submit asks for one.
    price.setText(".");
    assertEquals("请输入您的价格~", submit(fill));
    price.setText("99.5");
    // At a count of 1 the sum equals the typed price, 99.5 shown as ¥99.50.
    assertEquals("¥99.50", text(fill, R.id.tv_count_sum_val));

    String start = text(fill, R.id.starttime);
    // A start in 2099 falls after the end time, so the pick is refused and the start text below
    // stays as it was.
    assertEquals("开始时间应该小于结束时间~", BuyLogin.toast(() -> pickStart(fill, 2099, 1, 1)));
    assertEquals(start, text(fill, R.id.starttime));
    // The start text begins with a yyyy-MM-dd date, so characters 0–4, 5–7 and 8–10 give the year,
    // month and day.
    int[] today = {Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)),
        Integer.parseInt(start.substring(8, 10))};
    pickStart(fill, today[0], today[1], today[2]);
    // Picking today at 00:00 keeps the date part and sets the time to 00:00.
    assertEquals(start.substring(0, 11) + "   00:00", text(fill, R.id.starttime));
    // Both times are kept so the bill check at the end can compare them.
    String chosenStart = text(fill, R.id.starttime), chosenEnd = text(fill, R.id.endtime);

    EditText referrer = fill.findViewById(R.id.referee_val);
    referrer.setText("nobody");
    // An unknown referrer is rejected at submit; clearing the field lets the later submits pass
    // that check.
    assertEquals("推荐人不存在,未填错请联系客服...", submit(fill));
    referrer.setText("");

    Map<String, Object> buyer = Shop.buyers.get(1001L);
    // The app's stored payPassword says one is set while the server's buyer says 0; after submit
    // the app has stored the server's 0, which the assertion below reads.
    fill.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putLong("payPassword", 1).commit();
    buyer.put("payPassword", 0L);
    try {
      assertEquals("未开通支付密码", submit(fill));
    } finally {
      // Removing the field in finally gives later steps the usual buyer even if the assertion
      // fails.
      buyer.remove("payPassword");
    }
    assertEquals(0L, fill.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getLong("payPassword", -1));

    // Shop.down lists server calls that fail; making the bill save fail yields the netfail toast.
    Shop.down.add("mobileBuyerBill_save");
    try {
      assertEquals(fill.getString(R.string.netfail), submit(fill));
    } finally {
      Shop.down.clear();
    }
    // After the failure the progress dialog is no longer showing.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    assertEquals("下单成功", submit(fill));
    Map<String, Object> order = lastOrder(1001);
    assertEquals(2005L, ((Number) order.get("productId")).longValue());
    // The typed 99.5 is stored in cents as 9950.
    assertEquals(9950L, ((Number) order.get("buyerPrice")).longValue());
    assertEquals("某公司", order.get("invoiceTitle"));
    assertEquals("办公用品", order.get("invoiceDetail"));
    assertMoneyStored(fill, 1001);
    // the bill keeps the chosen window
    Map<String, Object> bill = Shop.bills.get(Shop.bills.size() - 1);
    // The bill's window equals the chosen start and end texts converted to millis.
    assertEquals(DateUtil.parseToMillis(chosenStart), bill.get("biginDate"));
    assertEquals(DateUtil.parseToMillis(chosenEnd), bill.get("endDate"));
  }

  /** Taps the start time and picks the day (month 1-12) at 00:00 in its dialog. */
  static void pickStart(Activity fill, int year, int month, int day) {
    fill.findViewById(R.id.starttime).performClick();
    // The picker dialog is the latest one, and its decor view holds both pickers.
    View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((DatePicker) find(picker, DatePicker.class)).updateDate(year, month - 1, day);
    ((TimePicker) find(picker, TimePicker.class)).setHour(0);
    ((TimePicker) find(picker, TimePicker.class)).setMinute(0);
    // The confirm button is found by its text 确定, and the first match is tapped.
    ArrayList<View> ok = new ArrayList<>();
    picker.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
    ok.get(0).performClick();
  }

  static View find(View v, Class<?> type) {
    // Returns the first match in depth-first pre-order, or null when there is none.
    if (type.isInstance(v)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), type);
        if (f != null) return f;
      }
    }
    return null;
  }

  @Test
  public void virtualProductFields() throws Exception {
    Activity home = BuyLogin.start("newbie");
    Activity uncertified = fromFavorite(home, 2004);
    // The "newbie" login is not certified, so submit opens a dialog instead of placing the order.
    uncertified.findViewById(R.id.btn_submit_order).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    View certifyNow = ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE);
    assertEquals("立即认证", ((TextView) certifyNow).getText().toString());
    certifyNow.performClick();
    Intent cert = shadowOf(uncertified).getNextStartedActivity();
    assertEquals(CertificationActivity.class.getName(), cert.getComponent().getClassName());
    // Its NEGATIVE button, 立即认证, opens certification with certificationState "0".
    assertEquals("0", cert.getStringExtra("certificationState"));

    // Switches the session to the account whose orders are recorded under buyer 1005 below.
    BuyLogin.login("VS_xk1001");
    Activity fill = fromProduct(home, 173501);
    // For this product the receiver row is hidden and two account fields are shown instead.
    assertEquals(View.GONE, fill.findViewById(R.id.rL_detailreceiverinfo).getVisibility());
    List<EditText> fields = inputs(fill.findViewById(R.id.l_virtual_products), new ArrayList<>());
    assertEquals(2, fields.size());
    assertEquals("请输入XK账号", fields.get(0).getHint().toString());
    assertEquals("请再次输入XK账号", fields.get(1).getHint().toString());
    assertEquals("请输入XK账号", submit(fill));
    fields.get(0).setText("xk999");
    // The first field must equal the logged-in account xk1001, and then the second must repeat it.
    assertEquals("登录账号与充值账号不一致", submit(fill));
    fields.get(0).setText("xk1001");
    assertEquals("两次XK账号输入不一致", submit(fill));
    fields.get(1).setText("xk1001");
    assertEquals("下单成功", submit(fill));
    Map<String, Object> order = lastOrder(1005);
    assertEquals(173501L, ((Number) order.get("productId")).longValue());
    // The account is stored with the order as a JSON string.
    assertEquals("{\"vsAccount\":\"xk1001\"}", order.get("virtualValue"));
    assertEquals(9900L, ((Number) order.get("buyerPrice")).longValue());
  }

  @Test
  public void chosenCartItems() throws Exception {
    // The cart is cleared before login so that only the two items added below exist.
    Shop.carts.computeIfAbsent(1001L, k -> new ArrayList<>()).clear();
    Activity home = BuyLogin.start("test");
    List<Map<String, Object>> cart = Shop.carts.get(1001L);
    cart.add(new java.util.HashMap<>(Map.of("productId", 2003L, "count", 1L, "price", 28800L, "desc", "")));
    cart.add(new java.util.HashMap<>(Map.of("productId", 2004L, "count", 2L, "price", 10000L, "desc", "")));
    // Resetting cartLoaded makes the cart tab fetch again instead of keeping a copy loaded
    // earlier.
    AppState.cartLoaded = false;
    home.findViewById(R.id.home_tab_cart).performClick();
    Loopers.idleMainUntil(() -> ((TabActivity) home).getLocalActivityManager().getCurrentActivity()
        instanceof CartActivity, 5000);
    Activity cartTab = ((TabActivity) home).getLocalActivityManager().getCurrentActivity();
    ListView rows = cartTab.findViewById(R.id.shopping_cart_list);
    Loopers.idleMainUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3, 10000);
    // Select all, then settle, which starts the fill order with every cart item.
    cartTab.findViewById(R.id.cart_select_all_button_hold).performClick();
    cartTab.findViewById(R.id.cart_settle_accounts_btn).performClick();

    Activity fill = follow(cartTab);
    ListView items = fill.findViewById(R.id.shopping_cart_list);
    assertEquals(View.VISIBLE, items.getVisibility());
    // Subtracting the headers leaves the two cart items.
    assertEquals(2, items.getAdapter().getCount() - items.getHeaderViewsCount());
    // The counts 1 + 2 give 3 items.
    assertEquals("共3件", text(fill, R.id.tv_total_num));
    // the buyer prices set in the cart, as charged: 288 + 2 × 100
    assertEquals("¥488.00", text(fill, R.id.tv_total_price));
    Loopers.idleMainUntil(() -> text(fill, R.id.tv_receivername).length() > 0, 10000);
    assertEquals("下单成功", submit(fill));
    // Ordering removes the bought items from the server's cart.
    assertTrue(cart.isEmpty());
    Map<String, Object> order = lastOrder(1001);
    assertEquals(2004L, ((Number) order.get("productId")).longValue());
    // The last order recorded is the cart's last item, 2004, at its cart price of 10000.
    assertEquals(10000L, ((Number) order.get("buyerPrice")).longValue());
    assertMoneyStored(fill, 1001);
  }
}
