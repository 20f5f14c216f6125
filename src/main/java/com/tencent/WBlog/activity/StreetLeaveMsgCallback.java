/*
 * Receives message list responses for the street leave-message screen and passes each one that
 * answers a pending request to setAdapterByAction, along with the action value recorded for its
 * sequence number.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class StreetLeaveMsgCallback extends MsgCallbackAdapter
{
  final StreetLeaveMsgActivity activity;

  StreetLeaveMsgCallback(StreetLeaveMsgActivity streetLeaveMsgActivity)
  {
    this.activity = streetLeaveMsgActivity;
  }

  @Override
  public void onMsgListWithBytes(int seq, boolean success, boolean hasMore, List<MsgItem> list, byte[] contextData)
  {
    if (this.activity.mSeqMap.containsKey(seq))
    {
      // Removing the entry makes a repeated response for the same seq get ignored.
      int i = this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
      if (success)
      {
        // A null context leaves the previous paging context in place.
        if (contextData != null)
          this.activity.mContextData = contextData;
        this.activity.setAdapterByAction(true, i, list, hasMore);
      }
      else
      {
        this.activity.setAdapterByAction(false, i, null, false);
      }
    }
  }
}
