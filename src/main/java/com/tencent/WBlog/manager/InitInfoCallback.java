/*
 * Delivers a GetInitInfoResponse to an InitCallback, tagged with the request's sequence number and
 * a flag that is fixed when the action is built.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetInitInfoResponse;

class InitInfoCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult protocolResult;
  final boolean flag;
  final GetInitInfoResponse initInfoResponse;

  InitInfoCallback(WeiboApiManager weiboApiManager, ProtocolResult protocolResult, boolean flag, GetInitInfoResponse getInitInfoResponse)
  {
    this.manager = weiboApiManager;
    this.protocolResult = protocolResult;
    this.flag = flag;
    this.initInfoResponse = getInitInfoResponse;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // The sequence is read from the stored ProtocolResult when the action runs, so that result
    // must carry a non-null sequence or intValue throws.
    initCallback.onInitInfo(this.protocolResult.sequence.intValue(), this.flag, this.initInfoResponse);
  }
}
