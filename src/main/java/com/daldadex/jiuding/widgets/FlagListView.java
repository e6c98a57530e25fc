/*
 * ListView carrying a package-visible boolean flag that classes in this package can set.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.widget.ListView;

public class FlagListView extends ListView{
	boolean flagged;
	
	protected FlagListView(Context context){
		super(context);
	}
}
