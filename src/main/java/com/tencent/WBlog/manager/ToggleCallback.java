/*
 * Routes a long id to one of two listener methods, chosen by the flag given at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class ToggleCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final boolean enabled;
  final long id;

  ToggleCallback(MessageManager manager, boolean enabled, long id)
  {
    this.manager = manager;
    this.enabled = enabled;
    this.id = id;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // true calls onLongResult(id) and false calls onLongError(id). Exactly one of them runs on
    // each invoke, and the id is the same either way.
    if (this.enabled)
    {
      callback.onLongResult(this.id);
      return;
    }
    callback.onLongError(this.id);
  }
}
