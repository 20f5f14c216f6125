package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class ExtraResultCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;

  ExtraResultCallback(WeiboApiManager paramWeiboApiManager, ProtocolResult paramProtocolResult)
  {
    this.manager = paramWeiboApiManager;
    this.result = paramProtocolResult;
  }

  @Override
  public void invoke(InitCallback paramInitCallback)
  {
    // Always reports the extra result as failed, together with the protocol error code and the
    // request sequence.
    paramInitCallback.onBoolIntResult(result.sequence.intValue(), false, result.errorCode);
  }
}
