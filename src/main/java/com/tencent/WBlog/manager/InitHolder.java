/*
 * Keeps a WeiboApiManager reference as a Listener and adds no behaviour.
 */
package com.tencent.WBlog.manager;

import com.tencent.weibo.stats.Listener;

class InitHolder
  implements Listener
{
  final WeiboApiManager manager;

  InitHolder(WeiboApiManager weiboApiManager)
  {
    this.manager = weiboApiManager;
  }
}
