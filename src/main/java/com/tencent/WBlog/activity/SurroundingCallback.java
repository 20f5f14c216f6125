/*
 * Fills the not-logged-in screen with nearby people, messages and channels. A reply is used only
 * when it succeeded and its seq is in requestList, where LbsCallback adds the seq of its pre-login
 * misc info request.
 */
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

  public void onDistanceMsgList(int seq, boolean success, List<MsgItem> msgList, List<DistanceUserItem> userList, List<MsgItem> channelList)
  {
    if ((this.activity.requestList.contains(Integer.valueOf(seq))) && (success))
    {
      // The list order differs from the parameter order: userList holds people, msgList messages
      // and channelList channels.
      this.activity.setSurroundingPeopleView(userList);
      this.activity.setSurroundingMsgView(msgList);
      this.activity.setChannelView(channelList);
    }
  }
}
