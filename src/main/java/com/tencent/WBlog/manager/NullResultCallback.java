package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class NullResultCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;

  NullResultCallback(WeiboApiManager paramWeiboApiManager, ProtocolResult paramProtocolResult)
  {
    this.manager = paramWeiboApiManager;
    this.result = paramProtocolResult;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    // Reports an empty result for the request's sequence; the second argument is always null.
    paramInitCallback.onUpdateInfo(result.sequence.intValue(), null);
  }
}
