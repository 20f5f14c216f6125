/*
 * Deletes a message after the user confirms. Playing audio is stopped first. Then the message is
 * either deleted on the server, with the request's sequence number tracked in seqSet, or removed
 * from the list only.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class DeleteMsgConfirmListener
  implements DialogInterface.OnClickListener
{
  final ConversationActivityV6 activity;
  final PrivateMsgPageItem item;

  DeleteMsgConfirmListener(ConversationActivityV6 activity, PrivateMsgPageItem item)
  {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.mAdapter.isPlayingAudio())
      this.activity.mAdapter.stopAll();
    // Unread items and read items in state MSG_OK go to the server; a read item that failed to
    // send, for example, has no server copy and is removed locally.
    if (!this.item.isRead)
    {
      int seq = this.activity.deletePrivateAnonymousMsg(this.activity.mSessionId, this.item.msgId);
      this.activity.seqSet.add(seq);
    }
    else if (this.item.state == PrivateMsgPageItem.MsgState.MSG_OK)
    {
      int seq = this.activity.deletePrivateAnonymousMsg(this.activity.mSessionId, this.item.msgId);
      this.activity.seqSet.add(seq);
    }
    else
    {
      this.activity.removeFakeMsg(this.item);
    }
  }
}
