/*
 * Holds the title TextView of one slide menu row for reuse.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

class MenuViewHolder {
	TextView titleView;
}
