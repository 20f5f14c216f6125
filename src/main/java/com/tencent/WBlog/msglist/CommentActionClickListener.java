package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;

/**
 * Installed for another user's non-public item. It opens the anonymous conversation dialog through
 * the owning view's actionHandler.
 */
class CommentActionClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewComment outerComment;

  CommentActionClickListener(MsgItemViewComment paramMsgItemViewComment, MsgItem paramMsgItem)
  {
    this.outerComment = paramMsgItemViewComment;
    this.item = paramMsgItem;
  }

  @Override
  public void onClick(View paramView)
  {
    MessageOpener.showAnonymousConversationDialog(this.outerComment.getResources(), this.outerComment.actionHandler, this.item, this.outerComment.getContext());
  }
}
