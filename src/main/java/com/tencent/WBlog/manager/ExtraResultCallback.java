/*
 * Reports a protocol result to an InitCallback as a failure through onBoolIntResult, passing on
 * the result's sequence and its error code.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class ExtraResultCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;

  ExtraResultCallback(WeiboApiManager weiboApiManager, ProtocolResult protocolResult)
  {
    this.manager = weiboApiManager;
    this.result = protocolResult;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // The success flag is always false here, whatever the error code holds.
    initCallback.onBoolIntResult(result.sequence.intValue(), false, result.errorCode);
  }
}
