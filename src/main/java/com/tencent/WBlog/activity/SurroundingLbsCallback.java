package com.tencent.WBlog.activity;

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
  public void onPoiBatchLoaded(boolean paramBoolean1, List<Integer> list, byte[] paramArrayOfByte, boolean paramBoolean2, boolean paramBoolean3)
  {
    // list must be non-null; only batches containing startLocationSeq matter.
    if (list.contains(this.activity.startLocationSeq))
    {
      if (paramBoolean1)
      {
        // Location is known: request the nearby data for it
        this.activity.mLbsData = paramArrayOfByte;
        int i = this.activity.mApp.getMessageManager().getLbsInfo(this.activity.mSeqCookie, this.activity.mLbsData);
        // Storing the returned seq lets SurroundingConditionMsgCallback accept the nearby answer.
        this.activity.mSeqMap.put(i, Integer.valueOf(0));
      }
      else
      {
        // Without a location, loading is hidden and the refresh prompt shown.
        this.activity.mLoadingView.setVisibility(8);
        this.activity.showRefreshInfo();
      }
    }
  }
}
