/*
 * Tab change listener that tells the home list activity when tab1 is entered or left, keeping the
 * previous tab id in lastTabName.
 */
package com.tencent.WBlog.activity;

import android.app.LocalActivityManager;
import android.widget.TabHost;

import com.tencent.WBlog.utils.DebugLog;

class MicroblogTabChangeListener
  implements TabHost.OnTabChangeListener
{
  final MicroblogTab tab;

  MicroblogTabChangeListener(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void onTabChanged(String tabId)
  {
    // Any exception here, including a failed cast of the tab1 activity, is logged and does not
    // propagate to the TabHost.
    try
    {
      HomeMsgListActivity homeMsgListActivity = null;
      LocalActivityManager localActivityManager = this.tab.getLocalActivityManager();
      if (localActivityManager != null)
        homeMsgListActivity = (HomeMsgListActivity)localActivityManager.getActivity("tab1");
      if (homeMsgListActivity != null)
      {
        // Leaving tab1 sends false, and a move between two other tabs sends nothing. lastTabName
        // is updated only when the home activity exists.
        if (tabId.equals("tab1"))
          homeMsgListActivity.onTabChange(true);
        else if (this.tab.lastTabName.equals("tab1"))
          homeMsgListActivity.onTabChange(false);
        this.tab.lastTabName = tabId;
      }
    }
    catch (Exception exception)
    {
      DebugLog.logDebugWithThrowable("MicroblogTab", "OnTabChanged Listener failed...", exception);
    }
  }
}
