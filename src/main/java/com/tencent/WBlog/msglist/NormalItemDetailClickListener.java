package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.utils.MessageOpener;

/**
 * Opens the detail for the view's currentItem. Unlike the report listeners, it makes no null or
 * empty-author check.
 */
class NormalItemDetailClickListener
  implements View.OnClickListener
{
  final MsgItemViewNormal normalView;

  NormalItemDetailClickListener(MsgItemViewNormal paramMsgItemViewNormal)
  {
    this.normalView = paramMsgItemViewNormal;
  }

  @Override
  public void onClick(View paramView)
  {
    MessageOpener.openMessageDetail(this.normalView.getContext(), this.normalView.currentItem);
  }
}
