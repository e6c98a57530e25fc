/*
 * Checks a partner's customer list: eighteen fresh buyers referred by a fresh partner are paged
 * fifteen then three, filtered by the state spinner, and searched by account name and by real
 * name. The partner logs in from the Personal tab and reaches the list through the partner center
 * and the customer manager. The pull list's wrapped adapter holds the loaded rows; they grow as
 * pages append and are replaced on a filter or search.
 */
package com.daldadex.jiuding;

import static com.daldadex.jiuding.PartnerJobs.next;
import static com.daldadex.jiuding.PartnerJobs.open;
import static com.daldadex.jiuding.Views.text;
import static com.daldadex.jiuding.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.ui.CustomerListActivity;
import com.daldadex.jiuding.ui.CustomerManagerActivity;
import com.daldadex.jiuding.widgets.RTPullListView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customers: a partner's customers, by page, by state and by search. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

  @Test
  public void partnerListsPagesFiltersAndSearchesCustomers() throws Exception {
    Map<String, Object> partner = PersonalSupport.freshBuyer("partner");
    String last = null;
    // Only the first customer gets a real name, sex 2 and login type 2; it and the next two get
    // authenticate 3. last keeps the final account name for the search.
    for (int i = 0; i < 18; i++) {
      last = (String) PersonalSupport.freshBuyer("newbie", "referrerId", partner.get("buyerId"),
          "referrerName", partner.get("buyerName"), "authenticate", i < 3 ? 3 : 0,
          "realname", i == 0 ? "赵客户" : "", "sex", i == 0 ? 2 : 1, "loginType", i == 0 ? 2 : 0)
          .get("buyerName");
    }
    TabActivity home = PersonalSupport.startOnPersonalTab();
    PersonalSupport.loginFromTab(home, partner);
    PersonalSupport.tab(home).findViewById(R.id.partner_center_entrance).performClick();
    Activity manager = open(next(home));
    assertEquals(CustomerManagerActivity.class, manager.getClass());
    manager.findViewById(R.id.customer_manager).performClick();
    Activity customers = open(next(manager));
    assertEquals(CustomerListActivity.class, customers.getClass());

    RTPullListView list = customers.findViewById(R.id.customer_listview);
    ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    // The first page holds 15 of the 18 customers while the total label counts all 18, and row 0
    // is the first customer created.
    Loopers.idleMainUntil(() -> rows.getCount() == 15, 10000);
    assertEquals("共18条记录", text(customers, R.id.customer_total));
    View first = rows.getView(0, null, list);
    assertEquals("赵客户", text(first, R.id.customer_realname));
    assertEquals("女", text(first, R.id.customer_sex));
    assertEquals("已认证", text(first, R.id.customer_state));
    assertEquals("QQ用户登录", text(first, R.id.customer_login_style));
    // scrolled to the bottom: the second page follows
    list.onScroll(list, 0, list.getCount(), list.getCount());
    list.onScrollStateChanged(list, 0);
    Loopers.idleMainUntil(() -> rows.getCount() == 18, 10000);
    // the short last page ends load-more
    assertEquals(customers.getString(R.string.nomoerload), text(list, R.id.foot_tipsTextView));
    // refresh() put the list back at its top: no stray bottom state may load more under the filter
    list.onScroll(list, 0, 1, list.getCount());

    // the user's pick shows and reaches the filter once (setSelection may notify twice under
    // Robolectric)
    Spinner state = customers.findViewById(R.id.customer_state_choice);
    AdapterView.OnItemSelectedListener filter = state.getOnItemSelectedListener();
    state.setOnItemSelectedListener(null);
    state.setSelection(4);
    // With no listener attached, this lets whatever the spinner posts for setSelection run, so the
    // single direct call below is the only one the filter sees.
    Loopers.idleMainUntil(() -> true, 0);
    state.setOnItemSelectedListener(filter);
    filter.onItemSelected(state, null, 4, 4);
    // Three rows remain, as many as were seeded with authenticate 3.
    Loopers.idleMainUntil(() -> "共3条记录".equals(text(customers, R.id.customer_total))
        && rows.getCount() == 3, 10000);

    EditText search = customers.findViewById(R.id.search_edit);
    customers.findViewById(R.id.customer_search_button).performClick();
    // An empty search only toasts: the spinner's position and the three filtered rows stay as they
    // were.
    assertEquals(customers.getString(R.string.partner_customer_search), toast());
    Loopers.idleMainUntil(() -> true, 0);
    assertEquals(4, state.getSelectedItemPosition());
    assertEquals(3, rows.getCount());
    search.setText(last);
    customers.findViewById(R.id.customer_search_button).performClick();
    Loopers.idleMainUntil(() -> "共1条记录".equals(text(customers, R.id.customer_total)), 10000);
    assertEquals(last, text(rows.getView(0, null, list), R.id.customer_acount));
    search.setText("赵客户");
    customers.findViewById(R.id.customer_search_button).performClick();
    // The real-name search matches the one customer seeded with that name.
    Loopers.idleMainUntil(() -> rows.getCount() == 1
        && "赵客户".equals(text(rows.getView(0, null, list), R.id.customer_realname)), 10000);
    // the session goes over https only
    assertFalse(Shop.plain.contains("mobileBuyer_queryCustomer"));
  }
}
