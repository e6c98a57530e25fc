/*
 * Deletes history for the current mode from both the in-memory list and the database table. When
 * no rows are checked, it empties the whole list and table. Otherwise it removes each checked row
 * and deletes the matching database rows in one call, whose condition joins one clause per row
 * with "or". The adapter is notified afterwards in every case.
 */
package com.daldadex.jiuding.ui;

import android.util.SparseBooleanArray;

import com.daldadex.jiuding.model.GoodsInfo;
import com.daldadex.jiuding.model.KeyValue;
import com.daldadex.jiuding.model.NameValue;

class HistoryDeleteCallback implements HistoryActionCallback {

    final HistoryActivity activity;

    HistoryDeleteCallback(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onSearchMode() {
        SparseBooleanArray checkedPositions = activity.searchAdapter.getCheckedStates();
        if (checkedPositions.size() == 0) {
            activity.searchItems.clear();
            activity.dbHelper.clearTable("HistorySearch");
        } else {
            String whereClause = "";
            String[] whereArgs = new String[checkedPositions.size()];
            int i = 0;
            // Checked keys come out smallest first, since keyAt(0) of a SparseBooleanArray is its
            // lowest key. Each removal shifts later rows up by one, so key - i is the row's
            // current index. Example: with 2 and 5 checked, index 2 is removed, then 5 - 1 = 4.
            // The loop leaves the checked map empty.
            while (checkedPositions.size() != 0) {
                int key = checkedPositions.keyAt(0);
                checkedPositions.delete(key);
                if (i != 0) {
                    whereClause += " or ";
                }
                whereClause += "title=? ";
                // The row's name is read before the row is removed, because after removal that
                // index points at the next row.
                whereArgs[i] = ((NameValue) activity.searchItems.get(key - i)).getName();
                activity.searchItems.remove(key - i);
                i++;
            }
            activity.dbHelper.deleteRows("HistorySearch", whereClause, whereArgs);
        }
        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanMode() {
        SparseBooleanArray checkedPositions = activity.scanAdapter.getCheckedStates();
        if (checkedPositions.size() == 0) {
            activity.scanItems.clear();
            activity.dbHelper.clearTable("HistoryScan");
        } else {
            String whereClause = "";
            String[] whereArgs = new String[checkedPositions.size()];
            int i = 0;
            while (checkedPositions.size() != 0) {
                int key = checkedPositions.keyAt(0);
                checkedPositions.delete(key);
                if (i != 0) {
                    whereClause += " or ";
                }
                whereClause += "title=? ";
                whereArgs[i] = ((KeyValue) activity.scanItems.get(key - i)).getKey();
                activity.scanItems.remove(key - i);
                i++;
            }
            activity.dbHelper.deleteRows("HistoryScan", whereClause, whereArgs);
        }
        activity.scanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMailMode() {
        SparseBooleanArray checkedPositions = activity.mailAdapter.getCheckedStates();
        if (checkedPositions.size() == 0) {
            activity.mailItems.clear();
            activity.dbHelper.clearTable("HistoryMail");
        } else {
            String whereClause = "";
            // Mail rows are matched on two columns, so each row takes two arguments: row i fills
            // slots 2i and 2i+1.
            String[] whereArgs = new String[checkedPositions.size() * 2];
            int i = 0;
            while (checkedPositions.size() != 0) {
                int key = checkedPositions.keyAt(0);
                checkedPositions.delete(key);
                if (i != 0) {
                    whereClause += " or ";
                }
                whereClause += "(" + "expressType" + "=? and "+"expressno"+"=?)";
                whereArgs[i * 2] = ((GoodsInfo) activity.mailItems.get(key - i)).getExpressType();
                whereArgs[i * 2 + 1] = ((GoodsInfo) activity.mailItems.get(key - i)).getExpressNo();
                activity.mailItems.remove(key - i);
                i++;
            }
            activity.dbHelper.deleteRows("HistoryMail", whereClause, whereArgs);
        }
        activity.mailAdapter.notifyDataSetChanged();
    }
}
