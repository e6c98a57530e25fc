package com.daldadex.jiuding.support;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Translucent status bar with a coloured view of the status bar's height laid over its place;
 * the content is moved down by that height.
 */
public class StatusBarHelper {

  private final Activity activity;
  private View tintView;

  public StatusBarHelper(Activity activity) {
    this.activity = activity;
  }

  public static void setTranslucentStatus(Activity activity, boolean on) {
    Window window = activity.getWindow();
    if (on) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  public void setTranslucent(boolean on) {
    setTranslucentStatus(activity, on);
  }

  public void setTintEnabled(boolean enabled) {
    if (enabled && tintView == null) {
      Resources res = activity.getResources();
      int heightId = res.getIdentifier("status_bar_height", "dimen", "android");
      int height = heightId > 0 ? res.getDimensionPixelSize(heightId) : 0;
      tintView = new View(activity);
      ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView,
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
      // the content starts below the status bar that the translucent window lays it under
      activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
    }
    if (tintView != null) {
      tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Colours the tint view with a colour resource; without setTintEnabled(true) nothing shows.
   */
  public void setTintResource(int colorId) {
    if (tintView != null) {
      tintView.setBackgroundColor(activity.getResources().getColor(colorId));
    }
  }

  public void setLightStatusBar(boolean light, Activity activity) {
    if (Build.VERSION.SDK_INT >= 23) {
      View decorView = activity.getWindow().getDecorView();
      int flags = decorView.getSystemUiVisibility();
      decorView.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }
}
