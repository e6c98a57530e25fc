/*
 * Declares one no-argument, no-result method that implementers receive calls through.
 */
package com.daldadex.jiuding.widgets;

public interface Callback {
	void onComplete();

}
