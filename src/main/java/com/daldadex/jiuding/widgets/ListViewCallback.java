/*
 * Single-method callback that receives a ListView through onAttach.
 */
package com.daldadex.jiuding.widgets;

import android.widget.ListView;

public interface ListViewCallback {
	void onAttach(ListView listView);
}
