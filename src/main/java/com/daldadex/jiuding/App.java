package com.daldadex.jiuding;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities that were opened, so that an exit can finish them all. */
public class App {

  private static App instance;

  private final List<Activity> activities = new ArrayList<Activity>();

  public static App getInstance() {
    if (instance == null) {
      instance = new App();
    }
    return instance;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  public void exit(Context context) {
    for (Activity activity : activities) {
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
    activities.clear();
  }
}
