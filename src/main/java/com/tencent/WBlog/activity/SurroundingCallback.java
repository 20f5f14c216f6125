package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class SurroundingCallback extends MsgCallbackAdapter
{
  final NotLoginBrowseActivity activity;

  SurroundingCallback(NotLoginBrowseActivity notLoginBrowseActivity)
  {
    this.activity = notLoginBrowseActivity;
  }

  public void onDistanceMsgList(int seq, boolean success, List<MsgItem> paramList1, List<DistanceUserItem> paramList2, List<MsgItem> paramList3)
  {
    // Only successful results for sequences that LbsCallback recorded fill the views.
    if ((this.activity.requestList.contains(Integer.valueOf(seq))) && (success))
    {
      // The list order differs from the parameter order: list2 holds people, list1 messages and
      // list3 channels.
      this.activity.setSurroundingPeopleView(paramList2);
      this.activity.setSurroundingMsgView(paramList1);
      this.activity.setChannelView(paramList3);
    }
  }
}
