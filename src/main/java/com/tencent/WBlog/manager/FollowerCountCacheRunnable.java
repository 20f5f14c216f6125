/*
 * A Runnable that writes newFollowerAmount from a GetLatestInfoResponse into a new UserConfig when
 * run, so the write happens on whichever thread executes it.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.cache.userconfig.UserConfig;
import com.tencent.weibo.cannon.GetLatestInfoResponse;

class FollowerCountCacheRunnable implements Runnable {
   FollowerCountCacheRunnable(MessageManager owner, GetLatestInfoResponse response) {
      this.owner = owner;
      this.response = response;
   }

   final MessageManager owner;
   final GetLatestInfoResponse response;

   @Override
   public void run() {
      new UserConfig().setNewFuns(response.newFollowerAmount);
   }
}
