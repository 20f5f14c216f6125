package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.input.OnIndexPairListener;

/**
 * The second index becomes the header count and the first is ignored. Every selection also hides
 * the latest-picture popup.
 */
class HeaderColorChangeListener
  implements OnIndexPairListener
{
  final MicroblogNewInputV6 activity;

  HeaderColorChangeListener(MicroblogNewInputV6 paramMicroblogNewInputV6)
  {
    this.activity = paramMicroblogNewInputV6;
  }

  @Override
  public void onSelected(int paramInt1, int paramInt2)
  {
    this.activity.mHeader.setIndicatorColor(paramInt2);
    this.activity.refreshHeaderTxtColor();
    this.activity.hideLatestPicPop();
  }
}
