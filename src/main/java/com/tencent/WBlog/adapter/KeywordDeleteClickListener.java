/*
 * Click handler for a search-history row's delete control: it passes the row view, its position
 * and the item's keyword to the adapter's deleteKeyword. The view, position and item are fixed
 * when the listener is built.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.search.SearchHistoryItem;

class KeywordDeleteClickListener implements View.OnClickListener {
   final SearchHistoryAdapter adapter;
   final View view;
   final int position;
   final SearchHistoryItem searchItem;

   KeywordDeleteClickListener(SearchHistoryAdapter adapter, View view, int position, SearchHistoryItem searchItem) {
      this.adapter = adapter;
      this.view = view;
      this.position = position;
      this.searchItem = searchItem;
   }

   public void onClick(View v) {
      this.adapter.deleteKeyword(this.view, this.position, this.searchItem.getKeyword());
   }
}
