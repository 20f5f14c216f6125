/*
 * Bundles three touch recognizers behind one GestureListener: a GestureDetector for taps, flings
 * and scrolls, a ScaleGestureDetector for pinches, and a TouchStateTracker for press and release.
 * Each adapter reaches back through the package-private listener field.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureHandler
{
  /**
   * Package-private so the three adapter classes can forward to it.
   */
  final GestureListener listener;
  private final GestureDetector mGestureDetector;
  private final TouchStateTracker mHelper;
  private final ScaleGestureDetector mScaleDetector;

  public GestureHandler(Context context, GestureListener gestureListener)
  {
    this.listener = gestureListener;
    this.mGestureDetector = new GestureDetector(context, new GestureDetectorListener(this), null, true);
    this.mScaleDetector = new ScaleGestureDetector(context, new ScaleDetectorListener(this));
    this.mHelper = new TouchStateTracker(new GestureHelperAdapter(this));
  }

  /**
   * Every event goes to all three recognizers in this order, and their return values are ignored,
   * so one consuming an event never hides it from the others.
   */
  public void onTouchEvent(MotionEvent motionEvent)
  {
    this.mGestureDetector.onTouchEvent(motionEvent);
    this.mScaleDetector.onTouchEvent(motionEvent);
    this.mHelper.handleTouch(motionEvent);
  }
}
