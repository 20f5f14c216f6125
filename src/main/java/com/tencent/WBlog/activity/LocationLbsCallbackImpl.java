package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

/**
 * Answers the hall's location fix: with a location the plaza state is requested for it, otherwise
 * the hall counts a location error.
 */
class LocationLbsCallbackImpl extends PoiCallbackAdapter
{
  final MicroblogHallActivity activity;

  LocationLbsCallbackImpl(MicroblogHallActivity microblogHallActivity)
  {
    this.activity = microblogHallActivity;
  }

  @Override
  public void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean flag1, boolean flag2)
  {
    // Only the batch holding the hall's own request matters.
    if (!list.contains(Integer.valueOf(this.activity.startLocationSeq)))
      return;
    this.activity.isBusy = false;
    if (isSuccess)
    {
      this.activity.mLbsData = lbsData;
      int seq = this.activity.mMessageManager.requestPlaza(lbsData);
      this.activity.mGetPlazaStateList.add(Integer.valueOf(seq));
    }
    else
    {
      this.activity.doLocationError();
    }
  }
}
