/*
 * Shows the anonymous conversation dialog through MessageOpener for the item captured at
 * construction. The owning comment view's resources, context and actionHandler are read at tap
 * time, so whatever actionHandler holds then is what gets passed.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;

class CommentActionClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewComment outerComment;

  CommentActionClickListener(MsgItemViewComment msgItemViewComment, MsgItem msgItem)
  {
    this.outerComment = msgItemViewComment;
    this.item = msgItem;
  }

  @Override
  public void onClick(View view)
  {
    MessageOpener.showAnonymousConversationDialog(this.outerComment.getResources(), this.outerComment.actionHandler, this.item, this.outerComment.getContext());
  }
}
