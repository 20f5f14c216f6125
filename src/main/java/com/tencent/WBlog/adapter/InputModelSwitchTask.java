/*
 * Worker task that removes the keyword held by its parent ClearSkinTask from the account's stored
 * search history.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;

class InputModelSwitchTask implements Runnable {
   final ClearSkinTask parent;

   InputModelSwitchTask(ClearSkinTask parent) {
      this.parent = parent;
   }

   public void run() {
      MicroblogAppInterface.getInstance().getAccountManager2().removeSearchHistory(this.parent.keyword);
   }
}
