/*
 * Hands a long-push new-amount prompt request to a MsgCallback listener. invoke forwards the
 * request captured at construction, unchanged, through onNewAmountPrompt.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;

class AmountPromptCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final LongPushNewAmountPromptRequest request;

  AmountPromptCallback(MessageManager manager, LongPushNewAmountPromptRequest request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // Passes the same request object reference that the constructor stored; nothing is read from
    // it here.
    callback.onNewAmountPrompt(this.request);
  }
}
