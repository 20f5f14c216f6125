package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class CompleteCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;

  CompleteCallback(WeiboApiManager weiboApiManager)
  {
    this.manager = weiboApiManager;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // Only calls onStop on the callback it is given; carries no data.
    initCallback.onStop();
  }
}
