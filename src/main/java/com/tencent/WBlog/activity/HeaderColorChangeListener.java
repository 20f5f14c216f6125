/*
 * Selection listener that applies the chosen color to the input header's indicator, refreshes the
 * header text color and hides the latest-picture popup. The first index is ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.input.OnIndexPairListener;

class HeaderColorChangeListener
  implements OnIndexPairListener
{
  final MicroblogNewInputV6 activity;

  HeaderColorChangeListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSelected(int paramInt1, int color)
  {
    this.activity.mHeader.setIndicatorColor(color);
    this.activity.refreshHeaderTxtColor();
    this.activity.hideLatestPicPop();
  }
}
