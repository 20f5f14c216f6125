/*
 * A Runnable that writes the model's newFollowerAmount into a new UserConfig when run, on
 * whichever thread executes it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.cache.userconfig.UserConfig;
import com.tencent.WBlog.model.NewNumData;

class MsgCacheRunnable implements Runnable {
   MsgCacheRunnable(MessageManager owner, NewNumData model) {
      this.owner = owner;
      this.model = model;
   }

   final MessageManager owner;
   final NewNumData model;

   @Override
   public void run() {
      new UserConfig().setNewFuns(model.newFollowerAmount);
   }
}
