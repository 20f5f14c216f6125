/*
 * Tells an InitCallback that a POI list request failed by calling onPoiList with the result's
 * sequence, false and no response object.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetPOIListResponse;

class PoiListFailCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final ProtocolResult result;

  PoiListFailCallback(WeiboApiManager weiboApiManager, ProtocolResult protocolResult)
  {
    this.manager = weiboApiManager;
    this.result = protocolResult;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    // No response is passed, so listeners must handle a null GetPOIListResponse when the flag is
    // false.
    initCallback.onPoiList(result.sequence.intValue(), false, (GetPOIListResponse)null);
  }
}
