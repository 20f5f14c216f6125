/*
 * Worker task that saves the reply's title as the default account in SimpleAccountCache, after
 * PushService has installed that account.
 */
package com.tencent.WBlog.push;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.weibo.core.reply.ReplyData;

class SaveAccountTask implements Runnable {
  final ReplyData result;
  final PushService service;

  SaveAccountTask(PushService pushService, ReplyData paramResult)
  {
    service = pushService;
    result = paramResult;
  }

  @Override
  public void run()
  {
    new SimpleAccountCache(MicroblogAppInterface.getInstance()).setDefaultAccount(result.getTitle());
  }
}
