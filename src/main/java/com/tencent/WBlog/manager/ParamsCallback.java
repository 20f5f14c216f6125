package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;

/**
 * Forwards two ints and a text, all fixed at construction, to onIntPairString when the action is invoked.
 */
class ParamsCallback
  implements CallbackAction<InitCallback>
{
  final WeiboApiManager manager;
  final int arg1;
  final int arg2;
  final String text;

  ParamsCallback(WeiboApiManager weiboApiManager, int arg1, int arg2, String text)
  {
    this.manager = weiboApiManager;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.text = text;
  }

  @Override
  public void invoke(InitCallback initCallback)
  {
    initCallback.onIntPairString(this.arg1, this.arg2, this.text);
  }
}
