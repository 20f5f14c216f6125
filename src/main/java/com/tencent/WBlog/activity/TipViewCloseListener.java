package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Close button of the tip view. It delegates to cancelTipView.
 */
class TipViewCloseListener
  implements View.OnClickListener
{
  final MicroblogTab tab;

  TipViewCloseListener(MicroblogTab paramMicroblogTab)
  {
    this.tab = paramMicroblogTab;
  }

  @Override
  public void onClick(View paramView)
  {
    this.tab.cancelTipView();
  }
}
