/*
 * Reports a nearby lookup with no result. onNearbyResult gets the request's sequence, false and a
 * null NearbyResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NearbyResult;
import com.tencent.WBlog.protocol.ProtocolResult;

class ReplyWithoutModelCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;

  ReplyWithoutModelCallback(MessageManager manager, ProtocolResult request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Only the sequence is read from the stored request; a listener must not expect a model here.
    callback.onNearbyResult(this.request.sequence.intValue(), false, (NearbyResult) null);
  }
}
