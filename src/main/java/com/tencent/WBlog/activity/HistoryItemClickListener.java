/*
 * Forwards a tap on a search-history row to the history data source by list position, skipping the
 * call while that data source is null.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchActivityV6 activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        if (activity.mHistoryDataSource != null) {
            activity.mHistoryDataSource.clickHistoryItem(position);
        }
    }

    HistoryItemClickListener(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}
