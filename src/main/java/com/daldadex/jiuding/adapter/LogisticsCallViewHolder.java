/*
 * Holds the cached views of one logistics call row together with the adapter that created it.
 */
package com.daldadex.jiuding.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsCallViewHolder{

	
	TextView companyName;
	ImageView logo;
	ImageView phoneIcon;
	ImageView grayArrow;
	TextView phoneNo;
	
	final LogisticsCallAdapter adapter;

	public LogisticsCallViewHolder(LogisticsCallAdapter _adapter){
		adapter = _adapter;
	}


}
