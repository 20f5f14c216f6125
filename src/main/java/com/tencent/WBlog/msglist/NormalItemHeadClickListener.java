package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Opens the profile of the author of the item captured at construction, with its face URL and nick
 * name.
 */
class NormalItemHeadClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewNormal outerView;

  NormalItemHeadClickListener(MsgItemViewNormal paramMsgItemViewNormal, MsgItem paramMsgItem)
  {
    this.outerView = paramMsgItemViewNormal;
    this.item = paramMsgItem;
  }

  @Override
  public void onClick(View paramView)
  {
    IntentUtils.openUserInfo(this.outerView.getContext(), this.item.author, this.item.faceUrl, this.item.nickName, 0);
  }
}
