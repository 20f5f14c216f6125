/*
 * Opens the profile of a comment item's author when its head is tapped, passing the author,
 * faceUrl and nickName of the item captured at construction, plus a fixed 0.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class AtCommentHeadClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewAtComment outerComment;

  AtCommentHeadClickListener(MsgItemViewAtComment msgItemViewAtComment, MsgItem msgItem)
  {
    this.outerComment = msgItemViewAtComment;
    this.item = msgItem;
  }

  @Override
  public void onClick(View view)
  {
    IntentUtils.openUserInfo(this.outerComment.getContext(), this.item.author, this.item.faceUrl, this.item.nickName, 0);
  }
}
