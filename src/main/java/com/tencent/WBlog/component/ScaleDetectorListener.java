package com.tencent.WBlog.component;

import android.view.ScaleGestureDetector;

/**
 * Forwards pinch callbacks to the GestureHandler's listener as plain floats: focus point and scale
 * factor.
 */
class ScaleDetectorListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  final GestureHandler owner;

  ScaleDetectorListener(GestureHandler gestureHandler)
  {
    this.owner = gestureHandler;
  }

  @Override
  public boolean onScale(ScaleGestureDetector scaleGestureDetector)
  {
    // A true result tells the detector to start the next scale factor from this event. A false
    // result lets the change keep adding up.
    return this.owner.listener.onScale(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY(), scaleGestureDetector.getScaleFactor());
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
  {
    // If this returns false, the detector ignores the rest of this pinch.
    return this.owner.listener.onScaleBegin(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
  {
    this.owner.listener.onScaleEnd();
  }
}
