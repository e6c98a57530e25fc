/*
 * Tests recharge on PayActivity for the logged-in partner account. It steps through each input
 * check, checks that the sum buttons wrap within the measured height at many widths, and pays
 * through Alipay. It then sends a WeChat pay request and maps each WeChat pay error code to its
 * toast. Balances are read from Shop.buyers; an Alipay payment is credited only when Shop.paid
 * marks the trade paid.
 */
package com.daldadex.jiuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.alipay.sdk.app.PayTask;
import com.daldadex.jiuding.shop.Shop;
import com.daldadex.jiuding.wxapi.PayActivity;
import com.daldadex.jiuding.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Recharge: its checks, the WeChat and Alipay ways, and the WeChat pay answer screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

  static long money() {
    // The balance of buyer 1002, the partner account, in hundredths.
    return ((Number) Shop.buyers.get(1002L).get("money")).longValue();
  }

  static String answer(Activity from, int errCode) {
    // Type 5 and the error code are the extras WXPayEntryActivity reads. The entry screen must
    // finish at once, and answer returns the toast it showed.
    Intent resp = new Intent(from, WXPayEntryActivity.class).putExtra(BaseResp.EXTRA_TYPE, 5)
        .putExtra(BaseResp.EXTRA_ERR_CODE, errCode);
    return BuyLogin.toast(() -> {
      Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, resp).setup().get();
      assertTrue(entry.isFinishing());
    });
  }

  @Test
  public void rechargeChecksWeChatAndAlipay() throws Exception {
    Activity home = BuyLogin.start("partner");
    // as the Personal tab's recharge row opens it
    Intent open = new Intent(home, PayActivity.class);
    Activity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
    EditText account = pay.findViewById(R.id.recharge_useraccount);
    EditText confirm = pay.findViewById(R.id.recharge_useraccount_confirm);
    EditText other = pay.findViewById(R.id.recharge_sum_other_ed);
    View submit = pay.findViewById(R.id.recharge_submit);
    assertEquals("partner", account.getText().toString());
    assertEquals("partner", confirm.getText().toString());

    account.setText("");
    // Checks run in this order: empty account, mismatched confirmation, no pay way, no sum, empty
    // other sum, below 1, above 20000, and a sum that cannot be read.
    assertEquals(pay.getString(R.string.recharge_error_empty_useraccount), BuyLogin.toast(submit::performClick));
    account.setText("partner");
    confirm.setText("partne");
    assertEquals(pay.getString(R.string.recharge_error_useraccount), BuyLogin.toast(submit::performClick));
    confirm.setText("partner");
    assertEquals(pay.getString(R.string.recharge_error_type), BuyLogin.toast(submit::performClick));
    pay.findViewById(R.id.recharge_way_alipay).performClick();
    assertEquals(pay.getString(R.string.recharge_error_sum), BuyLogin.toast(submit::performClick));
    pay.findViewById(R.id.recharge_sum_other).performClick();
    assertEquals(View.VISIBLE, pay.findViewById(R.id.recharge_sum_other_ed_holder).getVisibility());
    assertEquals(pay.getString(R.string.recharge_error_sum_input), BuyLogin.toast(submit::performClick));
    other.setText("0.5");
    assertEquals("单次充值最低不能低于1元", BuyLogin.toast(submit::performClick));
    other.setText("30000");
    assertEquals("单次充值金额最高不能超过20000", BuyLogin.toast(submit::performClick));
    other.setText(".");
    assertEquals(pay.getString(R.string.recharge_error_sum_input), BuyLogin.toast(submit::performClick));
    // the sums wrap into rows as laid out, and the group is measured tall enough for the last row
    ViewGroup sums = pay.findViewById(R.id.recharge_sum);
    // 181 widths from 100 to 1000 in steps of 5. The height spec 0 is UNSPECIFIED, so the group
    // picks its own height, which must reach the bottom of its last child.
    for (int width = 100; width <= 1000; width += 5) {
      sums.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
      sums.layout(0, 0, width, sums.getMeasuredHeight());
      View last = sums.getChildAt(sums.getChildCount() - 1);
      assertTrue("width " + width, last.getBottom() <= sums.getMeasuredHeight());
    }

    // Alipay answers unpaid unless told otherwise
    other.setText("19.99");
    long before = money();
    // By default PayTask answers unpaid: a failure toast, no change to the balance, and the screen
    // stays open.
    assertEquals("支付失败", BuyLogin.toast(submit::performClick));
    assertEquals(before, money());
    assertFalse(pay.isFinishing());
    PayTask.answerPaid(true);
    try {
      assertEquals("支付成功", BuyLogin.toast(submit::performClick));
    } finally {
      // Resetting in finally keeps later payments from being answered as paid if the assertion
      // fails.
      PayTask.answerPaid(false);
    }
    assertTrue(pay.isFinishing());
    // the balance grows once Alipay tells the shop that this trade was paid
    assertEquals(before, money());
    // Marking the newest payment paid adds 19.99 as 1999 hundredths.
    Shop.paid(new ArrayList<>(Shop.payments.keySet()).get(Shop.payments.size() - 1));
    assertEquals(before + 1999, money());

    // WeChat: the PayReq goes to WeChat; the screen closes when WeChat comes to the front
    ActivityController<PayActivity> wx = Robolectric.buildActivity(PayActivity.class, open).setup();
    wx.get().findViewById(R.id.recharge_way_wx).performClick();
    wx.get().findViewById(R.id.recharge_sum_10).performClick();
    wx.get().findViewById(R.id.recharge_submit).performClick();
    Loopers.idleMainUntil(() -> shadowOf(wx.get()).getResultCode() == Activity.RESULT_OK, 10000);
    wx.pause();
    assertTrue(wx.get().isFinishing());

    assertEquals(pay.getString(R.string.recharge_suc), answer(pay, BaseResp.ErrCode.ERR_OK));
    assertEquals(pay.getString(R.string.recharge_can), answer(pay, BaseResp.ErrCode.ERR_USER_CANCEL));
    assertEquals(pay.getString(R.string.recharge_fail), answer(pay, BaseResp.ErrCode.ERR_AUTH_DENIED));
    // -1 is outside the three named codes and maps to the generic error text.
    assertEquals(pay.getString(R.string.recharge_err), answer(pay, -1));
  }
}
