package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

class RefreshCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;

  RefreshCallback(WeiboApiManager paramWeiboApiManager)
  {
    this.manager = paramWeiboApiManager;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    // Only calls onInitDone on the callback it is given; carries no data.
    paramInitCallback.onInitDone();
  }
}
