/*
 * Lists NameValue search history entries, with the name as title and the value as date. Each row
 * shows either an arrow or, in edit mode, a checkbox. Checkbox state comes from a
 * SparseBooleanArray keyed by position that callers reach through getCheckedStates; resetChecked
 * fills it with an explicit false for each current entry. Turning edit mode on here leaves
 * existing checks untouched.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.NameValue;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private SparseBooleanArray checkedStates;
    private boolean editMode = false;

    public SearchHistoryAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        this.checkedStates = new SparseBooleanArray();
        // Runs after items is assigned because resetChecked reads the list size; a null list
        // throws here.
        resetChecked();
    }

    /**
     * Example: with 3 items the array ends up holding keys 0, 1 and 2, all false. Items added
     * later have no key and read as false by default, and keys beyond the list are dropped by the
     * clear.
     */
    public void resetChecked() {
        getCheckedStates().clear();
        for (int i = 0; i < items.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }

    /**
     * Only stores the flag; rows change on their next getView.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_adapter_searchhistory, parent, false);
            holder = new SearchHistoryViewHolder();

            holder.title = ((TextView) convertView.findViewById(R.id.item_history_title));
            holder.date = ((TextView) convertView.findViewById(R.id.item_history_date));
            holder.arrow = ((ImageView) convertView.findViewById(R.id.item_history_arror));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.item_history_checkbox));
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        holder.title.setText(((NameValue) items.get(position)).getName());
        holder.date.setText(((NameValue) items.get(position)).getValue());
        if (editMode) {
            holder.arrow.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled checkbox shows the state of its new position rather than
        // its old one.
        holder.checkBox.setChecked(getCheckedStates().get(position));

        return convertView;
    }
}
