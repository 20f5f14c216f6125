/*
 * Hides the view's praise animation and reports a share of the current item through BossManager.
 * Nothing happens when no item is bound or its author is empty.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.weibo.boss.BossManager;

class NormalItemBossThreeAltClickListener
  implements View.OnClickListener
{
  final MsgItemViewNormal normalView;

  NormalItemBossThreeAltClickListener(MsgItemViewNormal msgItemViewNormal)
  {
    this.normalView = msgItemViewNormal;
  }

  @Override
  public void onClick(View view)
  {
    if ((this.normalView.currentItem != null) && (!"".equals(this.normalView.currentItem.author)))
    {
      this.normalView.hidePraiseAnimation();
      BossManager.getInstance().reportMsgShare(this.normalView.currentItem);
    }
  }
}
