package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.FlagCallbackAdapter;

/**
 * Passes the third flag to the hall view's setDiscoveryHighlight.
 */
class HallArroundLoginListener extends FlagCallbackAdapter
{
  final HallArroundView view;

  HallArroundLoginListener(HallArroundView hallArroundView)
  {
    this.view = hallArroundView;
  }

  @Override
  public void onFlagPairResult(int paramInt, boolean paramBoolean1, boolean modify)
  {
    // The int is ignored, and a false second flag leaves the highlight unchanged.
    if (paramBoolean1)
      this.view.setDiscoveryHighlight(modify);
  }
}
