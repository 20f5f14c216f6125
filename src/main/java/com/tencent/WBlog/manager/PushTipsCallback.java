/*
 * Forwards a long-push tips request unchanged to onPushTips. The listener receives the same
 * request object that was passed to the constructor.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;

class PushTipsCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final LongPushPushTipsRequest request;

  PushTipsCallback(MessageManager manager, LongPushPushTipsRequest request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Nothing is read from the request here; it is handed on whole.
    callback.onPushTips(this.request);
  }
}
