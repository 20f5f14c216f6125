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
  public void onPoiBatchLoaded(boolean paramBoolean1, List<Integer> list, byte[] paramArrayOfByte, boolean paramBoolean2, boolean paramBoolean3)
  {
    // The location is saved only for a successful batch that contains this tab's
    // requestLocationSeq and has paramBoolean2 false. The coordinates are passed as 0.
    if ((!paramBoolean2) && (paramBoolean1) && (list.contains(this.tab.requestLocationSeq)))
      this.tab.mApp.getWeiboApiManager().updateLocation(0L, 0L, paramArrayOfByte);
  }
}
