/*
 * Opens the message detail of the view's current item with sub-type "1" and reports the open
 * through BossManager. Taps are ignored when no item is bound or its author is empty.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.weibo.boss.BossManager;

class NormalItemBossOneAltClickListener
  implements View.OnClickListener
{
  final MsgItemViewNormal normalView;

  NormalItemBossOneAltClickListener(MsgItemViewNormal msgItemViewNormal)
  {
    this.normalView = msgItemViewNormal;
  }

  @Override
  public void onClick(View view)
  {
    // The item is read from the view at tap time, so it follows rebinding.
    if ((this.normalView.currentItem != null) && (!"".equals(this.normalView.currentItem.author)))
    {
      MessageOpener.openMessageDetailWithSubType(this.normalView.getContext(), this.normalView.currentItem, "1");
      BossManager.getInstance().reportMsgOpen(this.normalView.currentItem);
    }
  }
}
