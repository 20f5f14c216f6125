package com.tencent.WBlog.activity;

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
   * Mapping is inverse: a hidden page makes the button area VISIBLE (0), and a shown page sets it
   * GONE (8).
   */
  @Override
  public void onHide()
  {
    if (this.activity.hBtnArea.getVisibility() != 0) {
      this.activity.hBtnArea.setVisibility(0);
    }
  }
  
  @Override
  public void onShow()
  {
    if (this.activity.hBtnArea.getVisibility() != 8) {
      this.activity.hBtnArea.setVisibility(8);
    }
  }
}
