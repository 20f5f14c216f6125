/*
 * Opens the message detail for whatever item the normal view holds at tap time, without checking
 * for a missing item or an empty author.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.utils.MessageOpener;

class NormalItemDetailClickListener
  implements View.OnClickListener
{
  final MsgItemViewNormal normalView;

  NormalItemDetailClickListener(MsgItemViewNormal msgItemViewNormal)
  {
    this.normalView = msgItemViewNormal;
  }

  @Override
  public void onClick(View view)
  {
    MessageOpener.openMessageDetail(this.normalView.getContext(), this.normalView.currentItem);
  }
}
