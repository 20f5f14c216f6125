/*
 * Runnable that adds a message written by the current user to the open message's rebroadcast list
 * or comment list. It raises the matching counter and tab count, adjusts the footer color, and
 * dispatches the new total for the open message on the app's message handler. Messages by other
 * users, or of any other type, are ignored.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.model.MsgItem;

class RemoteMsgCountUpdater
  implements Runnable
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  RemoteMsgCountUpdater(MessageDetailActivityV6 activity, MsgItem msgItem)
  {
    this.activity = activity;
    this.msg = msgItem;
  }
  
  @Override
  public void run()
  {
    // Continues only when the author is the current user and the type is rebroadcast or comment.
    if ((!this.activity.mApp.isCurrentUin(this.msg.author)) || ((this.msg.type != MsgItem.FeedType.REBROADCAST.value()) && (this.msg.type != MsgItem.FeedType.COMMENT.value()))) {
      return;
    }
    int i;
    Message localMessage;
    if (this.msg.type == MsgItem.FeedType.REBROADCAST.value()) {
      // Without the list adapter nothing changes, not even the counter.
      if (this.activity.mForwardMsgListAdapter != null)
      {
        this.activity.mForwardMsgListAdapter.addItem(this.msg);
        this.activity.mForwardCount += 1;
        this.activity.mMsgMainView.setRebroadcastCount(this.activity.mForwardCount);
        i = this.activity.mForwardMsgListAdapter.getCount();
        if (i > 0)
        {
          i = this.activity.mForwardMsgListAdapter.getFooterColor();
          // Only the exact footer color 61472 is swapped to 61445; any other color is kept.
          this.activity.mForwardMsgListAdapter.setFooterColor(i != 61472 ? i : 61445);
        }
        // The total is broadcast only when a message is stored and its id is nonzero.
        if ((this.activity.mForwardCount > 0) && (this.activity.mMsg != null) && (this.activity.mMsg.msgId != 0L))
        {
          localMessage = this.activity.mApp.getMessageHandler().obtainMessage(1106);
          localMessage.obj = Long.valueOf(this.activity.mMsg.msgId);
          // arg1 is 1 for a rebroadcast count, and the comment branch uses 2; arg2 carries the new
          // total, and dispatchMessage handles the message on this thread.
          localMessage.arg1 = 1;
          localMessage.arg2 = this.activity.mForwardCount;
          this.activity.mApp.getMessageHandler().dispatchMessage(localMessage);
        }
      }
    }
    else if (this.activity.mCommentMsgListAdapter != null)
    {
      this.activity.mCommentMsgListAdapter.addItem(this.msg);
      this.activity.mCommentCount += 1;
      this.activity.mMsgMainView.setCommentCount(this.activity.mCommentCount);
      i = this.activity.mCommentMsgListAdapter.getCount();
      if (i > 0)
      {
        i = this.activity.mCommentMsgListAdapter.getFooterColor();
        // The comment list swaps its own footer color 61471 to 61445 and keeps all other values.
        this.activity.mCommentMsgListAdapter.setFooterColor(i != 61471 ? i : 61445);
      }
      if ((this.activity.mCommentCount > 0) && (this.activity.mMsg != null) && (this.activity.mMsg.msgId != 0L))
      {
        localMessage = this.activity.mApp.getMessageHandler().obtainMessage(1106);
        localMessage.obj = Long.valueOf(this.activity.mMsg.msgId);
        localMessage.arg1 = 2;
        localMessage.arg2 = this.activity.mCommentCount;
        this.activity.mApp.getMessageHandler().dispatchMessage(localMessage);
      }
    }
  }
}
