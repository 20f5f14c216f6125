package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

/**
 * Calls onRecommendLoaded with the stored request code, false, and two null arguments.
 */
class RequestCallback
  implements CallbackAction<AccountCallback>
{
  final ManagerHandler outer;
  final int requestCode;

  RequestCallback(ManagerHandler outer, int requestCode)
  {
    this.outer = outer;
    this.requestCode = requestCode;
  }

  @Override
  public void invoke(AccountCallback accountCallback)
  {
    accountCallback.onRecommendLoaded(this.requestCode, false, null, null);
  }
}
