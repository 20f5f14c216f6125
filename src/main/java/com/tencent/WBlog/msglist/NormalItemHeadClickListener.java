/*
 * Opens the profile of the item captured at construction, passing its author, faceUrl and nickName
 * plus a fixed 0, with the normal view supplying the context.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class NormalItemHeadClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final MsgItemViewNormal outerView;

  NormalItemHeadClickListener(MsgItemViewNormal msgItemViewNormal, MsgItem msgItem)
  {
    this.outerView = msgItemViewNormal;
    this.item = msgItem;
  }

  @Override
  public void onClick(View view)
  {
    IntentUtils.openUserInfo(this.outerView.getContext(), this.item.author, this.item.faceUrl, this.item.nickName, 0);
  }
}
