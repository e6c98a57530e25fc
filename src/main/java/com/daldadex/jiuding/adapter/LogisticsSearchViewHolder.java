/*
 * Caches the company name and logo views of one logistics search row and the adapter that made it.
 */
package com.daldadex.jiuding.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsSearchViewHolder{

	
	TextView companyName;
	ImageView logo;
	final LogisticsSearchAdapter adapter;

	public LogisticsSearchViewHolder(LogisticsSearchAdapter _adapter){
		adapter = _adapter;
	}


}
