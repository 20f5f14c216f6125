/*
 * Runnable, posted to the app's worker by the history clear listener, that clears the stored
 * search history through the account manager.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.MicroblogAppInterface;

class ClearHistoryTask implements Runnable {
    final ClearHistoryClickListener clearTask;

    @Override
    public void run() {
        MicroblogAppInterface.getInstance().getAccountManager2().clearSearchHistory();
    }

    ClearHistoryTask(ClearHistoryClickListener listener) {
        clearTask = listener;
    }
}
