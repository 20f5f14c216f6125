/*
 * Worker task that stores the reply's title, which applyReplyAccount reads as the decimal uin, as
 * the default account in a new SimpleAccountCache.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.weibo.core.reply.ReplyData;

class AccountCacheSaveTask implements Runnable {

  final WeChatLoginManager owner;
  final ReplyData reply;

  AccountCacheSaveTask(WeChatLoginManager owner, ReplyData reply) {
    this.owner = owner;
    this.reply = reply;
  }

  @Override
  public void run() {
    new SimpleAccountCache(MicroblogAppInterface.getInstance()).setDefaultAccount(reply
        .getTitle());
  }

}
