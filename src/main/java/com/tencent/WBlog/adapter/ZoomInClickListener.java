/*
 * Zoom-in handler sharing one ZoomState with ZoomOutClickListener: each tap doubles the zoom and
 * notifies observers. From 1.0, taps give 2, 4 and 8; at 8 or more zoom-in is disabled, below it
 * zoom-out is enabled.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ZoomControls;

import com.tencent.WBlog.Zoom.ZoomState;

class ZoomInClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;
  final ZoomState zoomState;
  final ZoomControls controls;

  ZoomInClickListener(ImagePagerAdapter imagePagerAdapter, ZoomState zoomState, ZoomControls zoomControls)
  {
    this.adapter = imagePagerAdapter;
    this.zoomState = zoomState;
    this.controls = zoomControls;
  }

  @Override
  public void onClick(View view)
  {
    this.zoomState.setZoom(2.0F * this.zoomState.getZoom());
    this.zoomState.notifyObservers(Boolean.valueOf(true));
    if (this.zoomState.getZoom() < 8.0F)
      this.controls.setIsZoomOutEnabled(true);
    else
      this.controls.setIsZoomInEnabled(false);
  }
}
