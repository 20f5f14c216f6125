package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ManagerHandler extends Handler
{
  final AccountManager accountManager;

  ManagerHandler(AccountManager paramAccountManager, Looper paramLooper)
  {
    super(paramLooper);
    this.accountManager = paramAccountManager;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // what 1 expects a RecommendResult in obj and forwards it with arg1; what 2 forwards only
    // arg1; other codes are ignored.
    switch (paramMessage.what)
    {
    case 1:
      RecommendResult localRecommendResult = (RecommendResult)paramMessage.obj;
      int j = paramMessage.arg1;
      this.accountManager.callbacks.dispatch(new ResultPairAction(this, j, localRecommendResult));
      return;
    case 2:
      int i = paramMessage.arg1;
      this.accountManager.callbacks.dispatch(new RequestCallback(this, i));
      return;
    default:
      return;
    }
  }
}
