/*
 * Tip listener for the street view that finishes the activity as soon as the tip reports being
 * shown; other tip events keep the adapter's defaults.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class StreetViewBackListener extends TipListenerAdapter
{
  final StreetViewActivity activity;

  StreetViewBackListener(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public void onShow()
  {
    this.activity.finish();
  }
}
