package com.tencent.WBlog.component;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.search.SearchHistoryDataSource;

/**
 * A tap on a history row searches its keyword; any other row opens as a message.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPageView view;

    SearchItemClickListener(SearchPageView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        if (view.searchSource instanceof SearchHistoryDataSource) {
            ((SearchHistoryDataSource) view.searchSource).clickHistoryItem(position);
        } else {
            view.getMessagePage().openMessageAt(position);
        }
    }
}
