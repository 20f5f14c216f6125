/*
 * Refreshes the whole street view adapter when an init callback arrives with what equal to 0, and
 * skips it while mAdapter is still null; the other arguments are ignored.
 */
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
  public void onIntPairString(int what, int paramInt2, String obj)
  {
    if ((what == 0) && (this.activity.mAdapter != null))
      this.activity.mAdapter.refreshAll();
  }
}
