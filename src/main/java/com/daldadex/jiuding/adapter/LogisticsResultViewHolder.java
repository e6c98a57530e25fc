/*
 * Holds the text views, marker icon and upper and lower connector views of one timeline row, plus
 * the adapter that created it.
 */
package com.daldadex.jiuding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LogisticsResultViewHolder{

	
	TextView date;
	TextView time;
	TextView content;
	ImageView middleIcon;
	View upLine;
	View downLine;
	
	final LogisticsResultAdapter adapter;

	public LogisticsResultViewHolder(LogisticsResultAdapter _adapter){
		adapter = _adapter;
	}


}
