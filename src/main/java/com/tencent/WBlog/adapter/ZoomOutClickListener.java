/*
 * Zoom-out handler sharing one ZoomState with ZoomInClickListener: each tap halves the zoom and
 * notifies observers. Reaching exactly 1.0, as in 4 to 2 to 1, disables zoom-out and calls
 * initZoom, which recentres the pan at 0.5/0.5; any other result re-enables zoom-in.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ZoomControls;

import com.tencent.WBlog.Zoom.ZoomState;

class ZoomOutClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;
  final ZoomState zoomState;
  final ZoomControls controls;

  ZoomOutClickListener(ImagePagerAdapter imagePagerAdapter, ZoomState zoomState, ZoomControls zoomControls)
  {
    this.adapter = imagePagerAdapter;
    this.zoomState = zoomState;
    this.controls = zoomControls;
  }

  @Override
  public void onClick(View view)
  {
    this.zoomState.setZoom(0.5F * this.zoomState.getZoom());
    this.zoomState.notifyObservers(Boolean.valueOf(true));
    if (this.zoomState.getZoom() == 1.0F)
    {
      this.controls.setIsZoomOutEnabled(false);
      this.adapter.initZoom(this.zoomState, this.controls);
      return;
    }
    this.controls.setIsZoomInEnabled(true);
  }
}
