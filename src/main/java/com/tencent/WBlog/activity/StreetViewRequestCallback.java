package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class StreetViewRequestCallback extends InitCallbackAdapter
{
  final StreetViewActivity activity;

  StreetViewRequestCallback(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public void onIntPairString(int paramInt1, int paramInt2, String paramString)
  {
    // Only result code 0 refreshes, and only once mAdapter exists; other arguments are ignored.
    if ((paramInt1 == 0) && (this.activity.mAdapter != null))
      this.activity.mAdapter.refreshAll();
  }
}
