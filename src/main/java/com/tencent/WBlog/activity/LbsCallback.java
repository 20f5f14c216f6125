package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class LbsCallback extends PoiCallbackAdapter
{
  final NotLoginBrowseActivity activity;

  LbsCallback(NotLoginBrowseActivity notLoginBrowseActivity)
  {
    this.activity = notLoginBrowseActivity;
  }

  public void onPoiBatchLoaded(boolean paramBoolean1, List<Integer> list, byte[] paramArrayOfByte, boolean paramBoolean2, boolean paramBoolean3)
  {
    // Acts only on a successful batch that contains this screen's location sequence.
    if ((list.contains(Integer.valueOf(this.activity.startLocationSeq))) && (paramBoolean1))
    {
      this.activity.mLbsData = paramArrayOfByte;
      int j = this.activity.mApp.getMessageManager().getMiscInfoBeforeLogin(this.activity.mLbsData);
      // The new sequence is recorded so SurroundingCallback accepts its result.
      this.activity.requestList.add(Integer.valueOf(j));
    }
  }
}
