package com.tencent.WBlog.component;

import android.view.ScaleGestureDetector;

class ScaleDetectorListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  final GestureHandler owner;

  ScaleDetectorListener(GestureHandler paramGestureHandler)
  {
    this.owner = paramGestureHandler;
  }

  @Override
  public boolean onScale(ScaleGestureDetector paramScaleGestureDetector)
  {
    // The scale factor is relative to the previous event, not to the gesture start. For example,
    // 1.1 means 10% larger since the last call.
    return this.owner.listener.onScale(paramScaleGestureDetector.getFocusX(), paramScaleGestureDetector.getFocusY(), paramScaleGestureDetector.getScaleFactor());
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector)
  {
    // If the listener returns false, the detector ignores the rest of this scale gesture.
    return this.owner.listener.onScaleBegin(paramScaleGestureDetector.getFocusX(), paramScaleGestureDetector.getFocusY());
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector)
  {
    this.owner.listener.onScaleEnd();
  }
}
