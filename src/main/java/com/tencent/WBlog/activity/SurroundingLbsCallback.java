/*
 * Receives location batch results for the surrounding screen. When a batch includes the screen's
 * startLocationSeq, it either asks the message manager for nearby data or hides the loading view
 * and shows the refresh info.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class SurroundingLbsCallback extends PoiCallbackAdapter
{
  final SurroundingConditionActivity activity;

  SurroundingLbsCallback(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean flag1, boolean flag2)
  {
    // list must be non-null; only batches containing startLocationSeq matter.
    if (list.contains(this.activity.startLocationSeq))
    {
      if (isSuccess)
      {
        // Location is known: request the nearby data for it
        this.activity.mLbsData = lbsData;
        int i = this.activity.mApp.getMessageManager().getLbsInfo(this.activity.mSeqCookie, this.activity.mLbsData);
        // Storing the returned seq in mSeqMap is what lets SurroundingConditionMsgCallback accept
        // the matching nearby result.
        this.activity.mSeqMap.put(i, Integer.valueOf(0));
      }
      else
      {
        this.activity.mLoadingView.setVisibility(View.GONE);
        this.activity.showRefreshInfo();
      }
    }
  }
}
