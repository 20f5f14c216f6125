/*
 * Calls onUpdateInfo on an InitCallback with the stored result's sequence and a null second
 * argument.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class NullResultCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;

  NullResultCallback(WeiboApiManager weiboApiManager, ProtocolResult protocolResult)
  {
    this.manager = weiboApiManager;
    this.result = protocolResult;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // The sequence links the call to its request; the null is fixed here whatever the result's
    // body holds.
    initCallback.onUpdateInfo(result.sequence.intValue(), null);
  }
}
