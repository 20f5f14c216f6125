/*
 * Passes a HashMap of parameters to onParamsMap. The reference is handed on, so the listener works
 * on the same instance the caller filled.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

import java.util.HashMap;

class MapCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final HashMap map;

  MapCallback(MessageManager manager, HashMap map)
  {
    this.manager = manager;
    this.map = map;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    callback.onParamsMap(this.map);
  }
}
