/*
 * Click handler that tells the adapter to show all search history entries, then hides the soft
 * keyboard when the adapter's context is a SearchActivityV6.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.activity.SearchActivityV6;

class MoreClickListener implements View.OnClickListener {
   final SearchHistoryAdapter adapter;

   MoreClickListener(SearchHistoryAdapter adapter) {
      this.adapter = adapter;
   }

   public void onClick(View v) {
      this.adapter.showAll();
      Context context = this.adapter.getContext();
      if(context != null && context instanceof SearchActivityV6) {
         ((SearchActivityV6)context).hideSoftKeyBroad();
      }

   }
}
