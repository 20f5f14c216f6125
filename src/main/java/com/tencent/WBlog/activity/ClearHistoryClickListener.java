/*
 * Clears search history on tap: the in-memory data source is emptied at once, stored history is
 * cleared by a task posted to the worker, and the clear button gives way to the empty-content
 * view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;

class ClearHistoryClickListener implements android.view.View.OnClickListener {
    final SearchActivityV6 activity;

    @Override
    public void onClick(View v) {
        activity.mHistoryDataSource.clearSearch();
        MicroblogAppInterface.getInstance().postToWorker(new ClearHistoryTask(this));
        activity.clearAllHistory.setVisibility(View.GONE);
        // The adapter may not be set yet, so the list is refreshed only when one exists.
        if (activity.mHistoryDataSource.getAdapter() != null) {
            activity.mHistoryDataSource.getAdapter().clearAndRefresh();
        }
        activity.mEmptyContent.setVisibility(View.VISIBLE);
    }

    ClearHistoryClickListener(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}
