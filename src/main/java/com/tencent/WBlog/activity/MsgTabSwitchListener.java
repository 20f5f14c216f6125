/*
 * Maps the first, second and third actions to tabs 0, 1 and 2. Each switch selects the tab,
 * notifies the page indicator, and then refreshes the tab headers.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.ActionListenerAdapter;

class MsgTabSwitchListener
  extends ActionListenerAdapter
{
  final MessageDetailActivityV6 activity;
  
  MsgTabSwitchListener(MessageDetailActivityV6 activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onFirstAction()
  {
    // The indicator is given the same index that setTab just selected, so the tabs and the
    // indicator stay in step.
    this.activity.mMsgMainView.setTab(0, false);
    this.activity.mIndicatorListener.onPageChanged(true, 0);
    this.activity.mMsgMainView.updateTabs();
  }
  
  @Override
  public void onSecondAction()
  {
    this.activity.mMsgMainView.setTab(1, false);
    this.activity.mIndicatorListener.onPageChanged(true, 1);
    this.activity.mMsgMainView.updateTabs();
  }
  
  @Override
  public void onThirdAction()
  {
    this.activity.mMsgMainView.setTab(2, false);
    this.activity.mIndicatorListener.onPageChanged(true, 2);
    this.activity.mMsgMainView.updateTabs();
  }
}
