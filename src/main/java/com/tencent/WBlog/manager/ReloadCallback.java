package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class ReloadCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;

  ReloadCallback(WeiboApiManager paramWeiboApiManager)
  {
    this.manager = paramWeiboApiManager;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    // Only calls onReset on the callback it is given; carries no data.
    paramInitCallback.onReset();
  }
}
