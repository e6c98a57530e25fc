package com.daldadex.jiuding.widgets;

import com.daldadex.jiuding.share.ShareContent;

/**
 * Single-method listener that receives a ShareContent together with an int index.
 */
public interface ShareSelectListener {
	void onShareSelected(ShareContent content, int index);
}
