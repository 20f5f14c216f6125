package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ZoomControls;

import com.tencent.WBlog.component.zoom.ImageCropModel;

/**
 * Halves the scale per click. Reaching exactly 1 resets offsets to the centre via initZoom.
 */
class ZoomOutClickListener
  implements View.OnClickListener
{
  final ImagePagerAdapter adapter;
  final ImageCropModel zoomState;
  final ZoomControls controls;

  ZoomOutClickListener(ImagePagerAdapter paramImagePagerAdapter, ImageCropModel paramImageCropModel, ZoomControls paramZoomControls)
  {
    this.adapter = paramImagePagerAdapter;
    this.zoomState = paramImageCropModel;
    this.controls = paramZoomControls;
  }

  @Override
  public void onClick(View paramView)
  {
    this.zoomState.setScale(0.5F * this.zoomState.getScale());
    this.zoomState.notifyObservers(Boolean.valueOf(true));
    // Exact comparison holds while scales are only halved and doubled from 1, since powers of two
    // are exact in float.
    if (this.zoomState.getScale() == 1.0F)
    {
      this.controls.setIsZoomOutEnabled(false);
      this.adapter.initZoom(this.zoomState, this.controls);
      return;
    }
    this.controls.setIsZoomInEnabled(true);
  }
}
