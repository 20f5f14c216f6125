/*
 * Opens the message detail of the view's current item with sub-type "2" and reports a reply
 * through BossManager. Taps are ignored when no item is bound or its author is empty.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.weibo.boss.BossManager;

class NormalItemBossTwoClickListener
  implements View.OnClickListener
{
  final MsgItemViewNormal normalView;

  NormalItemBossTwoClickListener(MsgItemViewNormal msgItemViewNormal)
  {
    this.normalView = msgItemViewNormal;
  }

  @Override
  public void onClick(View view)
  {
    // The item is read from the view at tap time, so it follows rebinding.
    if ((this.normalView.currentItem != null) && (!"".equals(this.normalView.currentItem.author)))
    {
      MessageOpener.openMessageDetailWithSubType(this.normalView.getContext(), this.normalView.currentItem, "2");
      BossManager.getInstance().reportMsgReply(this.normalView.currentItem);
    }
  }
}
