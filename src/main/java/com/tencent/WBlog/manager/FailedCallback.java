/*
 * Calls onImageUploaded for the given id with no data: -1 where ImageTagListCallback passes the
 * total, 0 for the long, false, and nulls for the rest.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class FailedCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final int id;

  FailedCallback(MessageManager manager, int id)
  {
    this.manager = manager;
    this.id = id;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    callback.onImageUploaded(this.id, -1, 0L, null, false, null, null);
  }
}
