/*
 * Process-wide mutable booleans with no synchronization; each starts false until some screen sets
 * it.
 */
package com.daldadex.jiuding.state;

/** Flags that the screens share while the process lives. */
public class AppState {
  public static boolean autoLogin;
  public static boolean billsLoaded;
  /**
   * CartCallback clears this after a successful add to the cart.
   */
  public static boolean cartLoaded;
  public static boolean favoritesLoaded;
  public static boolean loggedIn;
  public static boolean paymentConfirmed;
  public static boolean paymentPending;
  public static boolean paymentStarted;
  public static boolean refreshRequired;
  public static boolean showCartTab;
}
