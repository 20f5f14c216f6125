package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class LocationSeqCallback extends PoiCallbackAdapter
{
  final MicroblogTab tab;

  LocationSeqCallback(MicroblogTab microblogTab)
  {
    super();
    this.tab = microblogTab;
  }

  @Override
  public void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean flag1, boolean flag2)
  {
    // The location is saved only for a successful batch that contains this tab's
    // requestLocationSeq and has flag1 false. The coordinates are passed as 0.
    if ((!flag1) && (isSuccess) && (list.contains(this.tab.requestLocationSeq)))
      this.tab.mApp.getWeiboApiManager().updateLocation(0L, 0L, lbsData);
  }
}
