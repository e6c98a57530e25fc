/*
 * Callback for SelectPopupWindow item clicks, given the item's zero-based index.
 */
package com.daldadex.jiuding.widgets;

public interface ItemSelectListener {
	void onItemSelected(int pos);
}
