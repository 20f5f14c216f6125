/*
 * Worker task that copies the current account's nickname, head url and wbid from WeiboService into
 * the reply's path, hash and url. It then saves the reply through LoginTypeCache.
 */
package com.tencent.WBlog.manager;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

class ProfileSyncFromTokenTask implements Runnable {

  final WeChatLoginManager owner;
  final ReplyData reply;

  ProfileSyncFromTokenTask(WeChatLoginManager owner, ReplyData reply) {
    this.owner = owner;
    this.reply = reply;
  }

  @Override
  public void run() {
    LoginTypeCache cache = new LoginTypeCache(MicroblogAppInterface.getInstance());

    String nickName = WeiboService.getInstance().getAccountInfo().getNickname();
    String headUrl = WeiboService.getInstance().getAccountInfo().getHeadurl();
    String wbid = WeiboService.getInstance().getAccountInfo().getWbid();
    // Both nickname and wbid must be non-empty for the copy; the head url may be empty. The reply
    // is saved either way, with or without the copied fields.
    if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(wbid)) {
      reply.setPath(nickName);
      reply.setHash(headUrl);
      reply.setUrl(wbid);
    }
    
    cache.saveLoginType(reply);
  }

}
