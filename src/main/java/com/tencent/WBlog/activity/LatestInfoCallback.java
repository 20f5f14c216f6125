/*
 * Callback for the latest-count request. On success it stores the counts on the tab, and when new
 * messages exist it shows the home red dot and signals the home list.
 */
package com.tencent.WBlog.activity;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.utils.DebugLog;

class LatestInfoCallback extends MsgCallbackAdapter
{
  final MicroblogTab tab;

  LatestInfoCallback(MicroblogTab microblogTab)
  {
    super();
    this.tab = microblogTab;
  }

  @Override
  public void onModelFResult(int seq, boolean success, NewNumData newNumData)
  {
    // A failed result leaves the previous currNewNum in place.
    if (!success)
      return;
    this.tab.currNewNum = newNumData;
    if (DebugLog.isDebugMode())
      DebugLog.logDebug("wbsocket", "MicroblogTab success GetLatestinfo count: " + String.valueOf(this.tab.currNewNum));
    // A zero or negative newMsgAmount stops here, so this callback never hides a red dot.
    if (this.tab.currNewNum.newMsgAmount <= 0)
      return;
    if (this.tab.redpoint_home != null)
      this.tab.redpoint_home.setVisibility(View.VISIBLE);
    // When the home list is the current activity, it shows its own red point directly. Otherwise
    // message 1104 with arg1 1006 and arg2 1 is dispatched synchronously on the app's message
    // handler.
    if ((this.tab.getCurrentActivity() != null) && ((this.tab.getCurrentActivity() instanceof HomeMsgListActivity)))
    {
      ((HomeMsgListActivity)this.tab.getCurrentActivity()).showOrHideRedPoint(true);
      return;
    }
    Message localMessage = this.tab.mApp.getMessageHandler().obtainMessage(1104);
    localMessage.arg1 = 1006;
    localMessage.arg2 = 1;
    this.tab.mApp.getMessageHandler().dispatchMessage(localMessage);
  }
}
