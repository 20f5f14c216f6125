/*
 * Takes nearby results for the surrounding screen. A response whose seq is registered in mSeqMap
 * replaces the users, walls and messages lists, then either shows the no-message tips or triggers
 * a redraw through SurroundingConditionHandler; a failed response shows the refresh info instead.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.NearbyResult;

class SurroundingConditionMsgCallback extends MsgCallbackAdapter
{
  final SurroundingConditionActivity activity;

  SurroundingConditionMsgCallback(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onNearbyResult(int seq, boolean success, NearbyResult nearbyResult)
  {
    if (!this.activity.mSeqMap.containsKey(seq))
      return;
    if (success)
    {
      // All three lists are emptied first, so a null result leaves them empty rather than stale.
      this.activity.mSurroundingMsgs.clear();
      this.activity.mUserData.clear();
      this.activity.mSurroundingWalls.clear();
      if (nearbyResult != null)
      {
        this.activity.mUserData.addAll(nearbyResult.distanceUsers);
        this.activity.mSurroundingWalls.addAll(nearbyResult.walls);
        this.activity.mSurroundingMsgs.addAll(nearbyResult.msgItems);
        this.activity.mGpsInfo = nearbyResult.gps;
      }
      if ((nearbyResult == null) || ((this.activity.mUserData.size() == 0) && (this.activity.mSurroundingWalls.size() == 0) && (this.activity.mSurroundingMsgs.size() == 0)))
      {
        this.activity.refreshPosLayout();
        this.activity.showNoMessageTips();
        return;
      }
      // A new Handler binds to the current thread's Looper, so refreshUI runs later on the thread
      // of this callback, which must have a Looper.
      new SurroundingConditionHandler(this.activity).sendEmptyMessage(1);
      return;
    }
    this.activity.showRefreshInfo();
  }
}
