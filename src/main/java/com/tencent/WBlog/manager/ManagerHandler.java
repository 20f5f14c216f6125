/*
 * Runs on the given Looper and turns each message into a callback action that is dispatched
 * through the AccountManager's callback registry.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ManagerHandler extends Handler
{
  final AccountManager accountManager;

  ManagerHandler(AccountManager accountManager, Looper looper)
  {
    super(looper);
    this.accountManager = accountManager;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // what 1 carries a RecommendResult in obj and a sequence in arg1.
    case 1:
      RecommendResult recommendResult = (RecommendResult)message.obj;
      int seq = message.arg1;
      this.accountManager.callbacks.dispatch(new ResultPairAction(this, seq, recommendResult));
      return;
    // what 2 carries only a request code in arg1; any other what is ignored.
    case 2:
      int requestCode = message.arg1;
      this.accountManager.callbacks.dispatch(new RequestCallback(this, requestCode));
      return;
    default:
      return;
    }
  }
}
