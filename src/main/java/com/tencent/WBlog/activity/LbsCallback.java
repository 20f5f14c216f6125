/*
 * Continues the not-logged-in location flow. A successful POI batch stores its LBS data and
 * requests the pre-login misc info, and the returned seq goes into requestList, which
 * SurroundingCallback checks.
 */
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

  public void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean flag1, boolean flag2)
  {
    // Failed batches and batches that do not include startLocationSeq are ignored.
    if ((list.contains(Integer.valueOf(this.activity.startLocationSeq))) && (isSuccess))
    {
      this.activity.mLbsData = lbsData;
      int j = this.activity.mApp.getMessageManager().getMiscInfoBeforeLogin(this.activity.mLbsData);
      this.activity.requestList.add(Integer.valueOf(j));
    }
  }
}
