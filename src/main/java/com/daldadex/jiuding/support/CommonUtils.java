/*
 * Collects stateless helpers: checks for Chinese characters, and format validators for usernames,
 * emails, passwords and 15- or 18-character ID card numbers. It also converts currency and dp to
 * pixels, and offers UI shortcuts for a custom toast and Material dialogs. The dialog methods wrap
 * plain DialogInterface listeners in SingleButtonCallback or DoubleButtonCallback, so callers need
 * no dialog-library callback types. No method keeps state between calls.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daldadex.jiuding.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

  public static boolean isChineseChar(char c) {
    Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
    // Punctuation blocks also count, including general punctuation and full- and half-width forms,
    // so '，' or '…' return true.
    return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
      || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
      || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
      || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
      || (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
      || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
  }

  public static boolean isNotMobileNumber(String text) {
    // Only the first character is checked: any non-empty string starting with '1' returns false.
    return text.isEmpty() || '1' != text.charAt(0);
  }

  public static String formatCurrency(String priceString) {
    String priceCurrencyString = "";

    if (!priceString.isEmpty()) {

      // The input is an integer amount in hundredths: "1234" becomes 12.34 and is formatted with
      // the China locale's currency format. Non-numeric text throws NumberFormatException, and an
      // empty string returns "".
      long price = Long.parseLong(priceString);
      BigDecimal yuan = new BigDecimal(price / 100.0);
      priceCurrencyString = NumberFormat
        .getCurrencyInstance(Locale.CHINA)
        .format(yuan);
    }
    return priceCurrencyString;
  }


  public static boolean isAllChinese(String text) {
    boolean result = false;
    char[] arr = text.toCharArray();

    // An empty string skips the loop and returns true.
    for (int i = 0; i < text.length(); i++) {
      if (!isChineseChar(arr[i])) {
        return result;
      }
    }

    return true;
  }

  public static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
    return (int) (dp * scale + 0.5f);
  }

  // Toast message rendered through custom layout file
  public static void showToast(Context context, String message) {
    LayoutInflater inflater = (LayoutInflater)
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    Toast toast = new Toast(context);

    View toastCustomView = inflater
      .inflate(R.layout.custom_toast,
        (ViewGroup) toast.getView());

    ((TextView) toastCustomView.findViewById(R.id.toast_message))
      .setText(message);

    toast.setDuration(Toast.LENGTH_SHORT);
    // Anchored at the bottom and raised 300 pixels.
    toast.setGravity(Gravity.BOTTOM, 0, 300);
    toast.setView(toastCustomView);
    toast.show();
  }

  public static void showDialog(Context context, String title, String message,
                                String positiveText, final DialogInterface.OnClickListener positiveOnClickListener) {

    new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
      .title(title)
      .content(message)
      .theme(com.afollestad.materialdialogs.Theme.LIGHT)
      .positiveText(positiveText)
      .callback(new SingleButtonCallback(positiveOnClickListener))
      .show();
  }

  public static void showDialog(Context context, String title, String message,
                                String positiveText, DialogInterface.OnClickListener onClickListener,
                                String neutralText, DialogInterface.OnClickListener onClickNeutralListener) {

    new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
      .title(title)
      .content(message)
      .theme(com.afollestad.materialdialogs.Theme.LIGHT)
      .positiveText(positiveText)
      .negativeText(neutralText)
      .callback(new DoubleButtonCallback(onClickNeutralListener, onClickListener))
      .show();
  }


  public static boolean isValidUsername(String s) {
    Pattern p = Pattern
      .compile("^[a-zA-Z]\\w{3,15}$");

    Matcher m = p.matcher(s);

    return m.matches();
  }

  public static boolean isValidEmail(String s) {
    String regEx1 = "^([a-zA-Z0-9_\\-\\.]+)@((([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    Pattern p = Pattern
      .compile(regEx1);

    Matcher m = p.matcher(s);

    return m.matches();
  }

  public static boolean isValidPassword(String s) {
    Pattern p = Pattern
      .compile("^[a-zA-Z\\d_]{6,20}$");

    Matcher m = p.matcher(s);

    return m.matches();
  }

  public static boolean isValidIdCard18(String idCard) {
    boolean isValidCard = false;

    //类型不符
    if (idCard.length() != 18) {
      return isValidCard;
    }
    String PROVINCE_CODES = "11x22x35x44x53x12x23x36x45x54x13x31x37x46x61x14x32x41x50x62x15x33x42x51x63x21x34x43x52x64x65x71x81x82x91";
    // The two-character prefix is searched for anywhere in the 'x'-separated code list.
    String provinceCode = idCard.substring(0, 2);
    //地区不符
    if (!PROVINCE_CODES.contains(provinceCode)) {
      return isValidCard;
    }

    // The hyphen at index 6 is inserted before the one at index 4 so the first insert does not
    // shift the second position: yyyyMMdd becomes yyyyMM-dd, then yyyy-MM-dd.
    String birthDateString = new StringBuffer(idCard.substring(6, 14)).insert(6, "-").insert(4, "-").toString();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
    // over.
    dateFormat.setLenient(false);
    try {
      //日期不符
      dateFormat.parse(birthDateString);
    } catch (ParseException e) {
      e.printStackTrace();
      return isValidCard;
    }

    //验证校验码
    Integer[] CHECK_CODES = {1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
    Integer[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    int sum = 0;
    // Each of the first 17 characters, taken as a digit, is multiplied by its weight. The sum mod
    // 11 (0 to 10) indexes CHECK_CODES, where 10 stands for a final X or x; a remainder of 2, for
    // example, requires the last character to be X.
    for (int i = 0; i < 17; i++) {
      sum += WEIGHTS[i] * (idCard.charAt(i) - '0');
    }
    Integer mod = sum % 11;
    Integer lastValue = (int) idCard.charAt(idCard.length() - 1);
    if (lastValue == 'x' || lastValue == 'X') {
      lastValue = 10;
    } else {
      lastValue = lastValue - '0';
    }
    return CHECK_CODES[mod] == lastValue.intValue();
  }


  public static boolean isValidIdCard15(String idCard) {
    boolean isValidCard = false;

    //类型不符
    if (idCard.length() != 15) {
      return isValidCard;
    }
    String PROVINCE_CODES = "11x22x35x44x53x12x23x36x45x54x13x31x37x46x61x14x32x41x50x62x15x33x42x51x63x21x34x43x52x64x65x71x81x82x91";
    String provinceCode = idCard.substring(0, 2);
    //地区不符
    if (!PROVINCE_CODES.contains(provinceCode)) {
      return isValidCard;
    }

    String birthDateString =
      new StringBuffer("19" + idCard.substring(6, 12)).insert(6, "-").insert(4, "-").toString();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    dateFormat.setLenient(false);
    try {
      //日期不符
      dateFormat.parse(birthDateString);
      // This form has no check character, so a parsable birth date is the last test.
      return true;
    } catch (ParseException e) {
      e.printStackTrace();
      return isValidCard;
    }
  }


}
