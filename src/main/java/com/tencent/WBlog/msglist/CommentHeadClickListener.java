/*
 * Opens the author's profile for a comment item. MsgItemViewComment installs it on the head image
 * and name view when the item's isAnonymous is 0 or 2.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class CommentHeadClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewComment outerComment;

  CommentHeadClickListener(MsgItemViewComment msgItemViewComment, MsgItem msgItem)
  {
    this.outerComment = msgItemViewComment;
    this.item = msgItem;
  }

  @Override
  public void onClick(View view)
  {
    IntentUtils.openUserInfo(this.outerComment.getContext(), this.item.author, this.item.faceUrl, this.item.nickName, 0);
  }
}
