package com.tencent.WBlog.search;

import com.tencent.WBlog.MicroblogAppInterface;

class SearchHistorySaveTask implements Runnable {
    final SearchHistoryDataSource source;
    final String keyword;

    SearchHistorySaveTask(SearchHistoryDataSource source, String keyword) {
        this.source = source;
        this.keyword = keyword;
    }

    /**
     * Saves the keyword, then reloads the list with vkey 0 so the new entry appears.
     */
    @Override
    public void run() {
        MicroblogAppInterface app = MicroblogAppInterface.getInstance();
        app.getAdManager().addSearchHistory(keyword);
        source.refreshData(0);
    }
}
