/*
 * Delivers banner configuration to a MsgCallback. invoke reports the latest banner version id from
 * the stored response together with the list given at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetBannersCfgInfoResponse;

import java.util.ArrayList;

class BannerConfigCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final GetBannersCfgInfoResponse response;
  final ArrayList list;

  BannerConfigCallback(MessageManager manager, GetBannersCfgInfoResponse response, ArrayList list)
  {
    this.manager = manager;
    this.response = response;
    this.list = list;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // The version id is read from the response when invoke runs, not when the callback is built.
    callback.onBannerConfig(this.response.getBannerLatestVerId(), this.list);
  }
}
