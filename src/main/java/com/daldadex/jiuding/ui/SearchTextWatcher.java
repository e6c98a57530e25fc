/*
 * Text watcher on PhoneActivity's search box that acts only after each edit: blank text puts a new
 * adapter over allContacts and sets a flag, other text goes to searchContacts.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldadex.jiuding.adapter.PhoneListAdapter;

/**
 * Filters the contact list as the search text changes; an empty text shows all contacts again.
 */
class SearchTextWatcher implements TextWatcher {

    final PhoneActivity activity;

    SearchTextWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() makes spaces alone count as empty, so they show every contact rather than
        // filtering.
        if (s.toString().trim().isEmpty()) {
            activity.contactListView.setAdapter(new PhoneListAdapter(activity, activity.allContacts));
            // The flag is static, so it is shared by every PhoneActivity instance.
            PhoneActivity.showAllContacts = true;
        } else {
            activity.searchContacts();
        }
    }
}
