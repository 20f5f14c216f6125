package com.tencent.WBlog.search;

import com.tencent.WBlog.MicroblogAppInterface;

class SearchHistorySaveTask implements Runnable {
    final SearchHistoryDataSource source;
    final String keyword;

    SearchHistorySaveTask(SearchHistoryDataSource source, String keyword) {
        this.source = source;
        this.keyword = keyword;
    }

    private boolean saved;

    /**
     * Saves the keyword on the worker, then reloads the list with vkey 0 on the main thread, which
     * owns the list's adapter, so the new entry appears.
     */
    @Override
    public void run() {
        MicroblogAppInterface app = MicroblogAppInterface.getInstance();
        if (!saved) {
            app.getAccountManager2().addSearchHistory(keyword);
            saved = true;
            app.postToMain(this);
        } else {
            source.refreshData(0);
        }
    }
}
