package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.wbengine.MissionRequests;

class RefreshAllTask
  implements Runnable
{
  final MessageManager manager;

  RefreshAllTask(MessageManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // Re-requests the account's data in order on whatever thread runs this task, then requests
    // remind info last: own profile, init info, follow state, unread counters, the account's user
    // info, the @-suggestion caches, the client config and the account's base info.
    this.manager.appInterface.getAccountManager2().clearWebPCache();
    this.manager.appInterface.getAccountManager2().syncPrivilege();
    this.manager.appInterface.getAccountManager2().checkFollow();
    this.manager.refresh();
    // This uin comes from the app singleton, while getBaseUserInfo below uses the manager's own
    // interface.
    MissionRequests.getInstance().getUserInfo(String.valueOf(MicroblogAppInterface.getInstance().getUinString()));
    this.manager.appInterface.getAtSuggestionManager().loadAll();
    this.manager.appInterface.getWeiboApiManager().updateCliConfig();
    MissionRequests.getInstance().getBaseUserInfo(this.manager.appInterface.getUinString());
    MissionRequests.getInstance().getRemindInfo();
  }
}
