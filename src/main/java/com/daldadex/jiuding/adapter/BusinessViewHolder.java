/*
 * Caches the eight text views of a business row; BusinessAdapter.getView creates it and stores it
 * in the row's tag.
 */
package com.daldadex.jiuding.adapter;

import android.widget.TextView;

public class BusinessViewHolder {
	TextView name;
	TextView id;
	TextView job;
	TextView qq;
	TextView sex;
	TextView weixin;
	TextView tel;
	TextView select;
}
