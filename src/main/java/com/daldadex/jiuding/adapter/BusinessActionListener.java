/*
 * Callback that BusinessAdapter calls when a row's select button is tapped, with the tapped view
 * and the row's position.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;

public interface BusinessActionListener {
	void onAction(View v, int position);
}
