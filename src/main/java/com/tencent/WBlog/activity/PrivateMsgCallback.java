/*
 * Handles private-message results for ConversationActivityV6, but only for request ids found in
 * mSendPrivateMsgReqList. onPrivateMsgPage adds the sent item to the adapter and posts
 * ScrollAfterSendRunnable 100 ms later. onMsgDetailWithByte then settles the request: it updates
 * the item's state, handles failure, shielding or delivery, scrolls to the last row and refreshes
 * the list.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.PrivateMsgCallbackAdapter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Msg;

class PrivateMsgCallback extends PrivateMsgCallbackAdapter
{
  final ConversationActivityV6 activity;

  PrivateMsgCallback(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onMsgDetailWithByte(int requestId, boolean success, long msgId, String sessionId, String account, String nick, boolean flag, String content, int errorCode, Msg msg, PrivateMsgPageItem item, byte shieldFlag)
  {
    if (this.activity.mSendPrivateMsgReqList.containsKey(requestId))
    {
      // Removing the entry means a repeated callback for the same request id is ignored.
      this.activity.mSendPrivateMsgReqList.remove(Integer.valueOf(requestId));
      boolean shielded = false;
      if (shieldFlag == 1)
        shielded = true;
      // shieldFlag 1 marks the item as shielded in the adapter, whether the send succeeded or not.
      this.activity.mAdapter.updateItemState(success, msgId, item, shielded);
      if (!success)
      {
        // Only codes 1 and 27 show a specific toast; other failure codes are silent, but the item
        // is still appended to the stored session.
        if (errorCode == 1)
          this.activity.toast(R.string.post_privatemsg_system_error);
        else if (errorCode == 27)
          this.activity.toast(R.string.post_privatemsg_not_allow);
        this.activity.mApp.getAccountManager2().appendPrivateMsg(sessionId, this.activity.mAdapter.getItemById(msgId), null);
      }
      else
      {
        // A first send in a new conversation has no usable id (null, blank or "0"), so the id
        // returned by the server is adopted.
        if ((this.activity.mSessionId == null) || ("".equalsIgnoreCase(this.activity.mSessionId.trim())) || ("0".equalsIgnoreCase(this.activity.mSessionId.trim())))
          this.activity.mSessionId = sessionId;
        if (shieldFlag == 1)
        {
          this.activity.toast("消息发送失败，你已经被对方屏蔽了");
          this.activity.mApp.getAccountManager2().appendPrivateMsg(sessionId, this.activity.mAdapter.getItemById(msgId), PrivateMsgPageItem.MsgState.MSG_SHIELD);
        }
        else
        {
          // dispatchMessage runs message 1101 on this thread right away instead of queuing it; the
          // item's text is set to the session id before that.
          Message message = this.activity.mApp.getMessageHandler().obtainMessage(1101);
          if (item != null)
            item.setText(this.activity.mSessionId);
          message.obj = item;
          this.activity.mApp.getMessageHandler().dispatchMessage(message);
          // Once delivered, the stored copy with this msgId is removed from the session.
          this.activity.mApp.getAccountManager2().removePrivateMsgById(sessionId, msgId);
        }
      }
      // Selecting count - 1 shows the last row; with an empty adapter the position is -1.
      this.activity.mMsgPage.getListView().setSelection(-1 + this.activity.mAdapter.getCount());
      this.activity.mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPrivateMsgPage(int requestId, PrivateMsgPageItem item)
  {
    if (this.activity.mSendPrivateMsgReqList.containsKey(requestId))
    {
      this.activity.mAdapter.addItem(item);
      // The 100 ms delay gives the list time to take in the new item before scrolling.
      this.activity.mHandler.postDelayed(new ScrollAfterSendRunnable(this), 100L);
    }
  }
}
