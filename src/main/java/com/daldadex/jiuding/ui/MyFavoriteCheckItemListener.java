/*
 * Toggles the tapped favorite row's check box and keeps the adapter's checked-state map in step
 * with it.
 */
package com.daldadex.jiuding.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.adapter.FavoritesViewHolder;

class MyFavoriteCheckItemListener implements AdapterView.OnItemClickListener {

	final MyFavoriteActivity myFavoriteActivity;

	MyFavoriteCheckItemListener(MyFavoriteActivity myFavoriteActivity) {
		this.myFavoriteActivity = myFavoriteActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, //
			View view, //
			int position, //
			long id) {
		// Converts to a zero-based key first: tapping position 1 stores key 0. This matches the
		// position-minus-one lookup in MyFavoriteItemClickListener.
		position -= 1;
		FavoritesViewHolder holder = (FavoritesViewHolder) view.getTag();
		holder.checkBox.toggle();
		if (holder.checkBox.isChecked()) {
			myFavoriteActivity.favoriteAdapter.getCheckedStates().put(position, true);
		} else {
			myFavoriteActivity.favoriteAdapter.getCheckedStates().delete(position);
		}
	}

}
