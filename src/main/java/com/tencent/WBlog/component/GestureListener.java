package com.tencent.WBlog.component;

/**
 * Receives the callbacks that GestureHandler's three recognizers produce. Each boolean result goes
 * back to the detector that raised it.
 */
public abstract interface GestureListener
{
  public abstract boolean onDoubleTap(float x, float y);

  public abstract boolean onFling(float velocityX, float velocityY);

  /**
   * ScaleDetectorListener passes focus x, focus y and scale factor here, in that order.
   */
  public abstract boolean onScale(float paramFloat1, float paramFloat2, float paramFloat3);

  public abstract void onScaleEnd();

  public abstract boolean onScaleBegin(float paramFloat1, float paramFloat2);

  /**
   * totalX and totalY are measured from the gesture's first down event.
   */
  public abstract boolean onScroll(float distX, float distY, float totalX, float totalY);

  public abstract boolean onSingleTap(float x, float y);

  public abstract void onTouchDown(float x, float y);

  public abstract void onTouchUp();
}
