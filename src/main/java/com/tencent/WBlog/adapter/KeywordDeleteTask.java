/*
 * Runnable that removes the given keyword from the current account's stored search history each
 * time it runs, wherever it is posted.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;

class KeywordDeleteTask implements Runnable {
   final SearchHistoryAdapter adapter;
   final String keyword;

   KeywordDeleteTask(SearchHistoryAdapter adapter, String keyword) {
      this.adapter = adapter;
      this.keyword = keyword;
   }

   public void run() {
      MicroblogAppInterface.getInstance().getAccountManager2().removeSearchHistory(this.keyword);
   }
}
