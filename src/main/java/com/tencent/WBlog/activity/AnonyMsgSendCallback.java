/*
 * Sends an anonymous private message when a page item is chosen and records the request as
 * pending. The send manager returns a request id, and that id is mapped to the post item in
 * mSendPrivateMsgReqList so PrivateMsgCallback can match the result.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.adapter.PrivateMsgItemListener;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class AnonyMsgSendCallback
  implements PrivateMsgItemListener
{
  final ConversationActivityV6 activity;

  AnonyMsgSendCallback(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(PrivateMsgPageItem item, int position)
  {
    if (item == null)
      return;
    // Only an empty session id triggers doInitData; a null mSessionId fails equals and is not
    // initialised here.
    if ("".equals(this.activity.mSessionId))
      this.activity.doInitData();
    PrivateMsgPostItem postItem = this.activity.getAnonyPrivateMsgPostItem(item);
    int requestId = this.activity.mApp.getPrivateMsgSendManager().sendAnonymousMsg(postItem);
    this.activity.mSendPrivateMsgReqList.put(requestId, postItem);
  }
}
