/*
 * Declares a single no-argument hook for signalling that some work has finished.
 */
package com.daldadex.jiuding.support;

public interface Callback {
  void onComplete();
}
