package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class ReloadCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;

  ReloadCallback(WeiboApiManager weiboApiManager)
  {
    this.manager = weiboApiManager;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // Only calls onReset on the callback it is given; carries no data.
    initCallback.onReset();
  }
}
