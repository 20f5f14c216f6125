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
    // Runs every user-manager refresh in order on whatever thread runs this task, then requests
    // remind info last.
    this.manager.appInterface.getUserManager().refreshProfile();
    this.manager.appInterface.getUserManager().refreshSettings();
    this.manager.appInterface.getUserManager().refreshRelations();
    this.manager.appInterface.getUserManager().refreshCounters();
    // This uin comes from the app singleton, while refreshAccountData below uses the manager's own
    // interface.
    this.manager.appInterface.getUserManager().refreshAccount(String.valueOf(MicroblogAppInterface.getInstance().getUinString()));
    this.manager.appInterface.getUserManager().refreshCache();
    this.manager.appInterface.getUserManager().refreshStatus();
    this.manager.appInterface.getUserManager().refreshAccountData(this.manager.appInterface.getUinString());
    MissionRequests.getInstance().getRemindInfo();
  }
}
