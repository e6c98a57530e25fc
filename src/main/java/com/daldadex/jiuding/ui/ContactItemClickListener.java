/*
 * Tap handler for PhoneActivity's contact list; the static showAllContacts flag chooses whether
 * position indexes allContacts or filteredContacts.
 */
package com.daldadex.jiuding.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldadex.jiuding.model.ContactItem;

/**
 * Returns the tapped contact's name and number to the caller and closes the picker.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneActivity activity;

    ContactItemClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag must match the list the adapter is showing, or the position picks a different
        // contact or runs out of range.
        ContactItem item = (ContactItem) (PhoneActivity.showAllContacts ? activity.allContacts : activity.filteredContacts).get(position);
        Intent intent = new Intent();
        // Extras are keyed PhoneName and PhoneNumber; the receiving side must read the same keys.
        intent.putExtra("PhoneName", item.getName());
        intent.putExtra("PhoneNumber", item.getPhone());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.closeActivity();
    }
}
