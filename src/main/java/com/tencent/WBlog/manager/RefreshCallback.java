package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class RefreshCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;

  RefreshCallback(WeiboApiManager weiboApiManager)
  {
    this.manager = weiboApiManager;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // Only calls onInitDone on the callback it is given; carries no data.
    initCallback.onInitDone();
  }
}
