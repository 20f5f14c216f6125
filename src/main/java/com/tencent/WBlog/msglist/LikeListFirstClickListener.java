/*
 * Click listener kept by a MsgItemViewLikeList; its onClick body is empty, so taps take no action.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

class LikeListFirstClickListener
  implements View.OnClickListener
{
  final MsgItemViewLikeList list;

  LikeListFirstClickListener(MsgItemViewLikeList msgItemViewLikeList)
  {
    this.list = msgItemViewLikeList;
  }

  @Override
  public void onClick(View view)
  {
  }
}
