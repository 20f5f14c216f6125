/*
 * Click listener that asks the tab screen to cancel its tip view whenever the bound view is
 * tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TipViewCloseListener
  implements View.OnClickListener
{
  final MicroblogTab tab;

  TipViewCloseListener(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void onClick(View view)
  {
    this.tab.cancelTipView();
  }
}
