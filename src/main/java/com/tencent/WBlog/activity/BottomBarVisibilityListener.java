package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.msglist.MsgPageVisibilityListener;

class BottomBarVisibilityListener
  extends MsgPageVisibilityListener
{
  final MessageDetailActivityV6 activity;
  
  BottomBarVisibilityListener(MessageDetailActivityV6 activity)
  {
    super();
    this.activity = activity;
  }
  
  /**
   * Mapping is inverse: a hidden page makes the button area VISIBLE, and a shown page sets it
   * GONE.
   */
  @Override
  public void onHide()
  {
    if (this.activity.hBtnArea.getVisibility() != View.VISIBLE) {
      this.activity.hBtnArea.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void onShow()
  {
    if (this.activity.hBtnArea.getVisibility() != View.GONE) {
      this.activity.hBtnArea.setVisibility(View.GONE);
    }
  }
}
