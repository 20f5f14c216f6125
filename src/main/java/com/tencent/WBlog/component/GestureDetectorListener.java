/*
 * Converts Android GestureDetector callbacks into the simpler float-based calls of the owning
 * GestureHandler's listener. The listener's boolean result is returned to the detector, so it
 * decides whether each gesture counts as handled.
 */
package com.tencent.WBlog.component;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener
{
  final GestureHandler owner;

  GestureDetectorListener(GestureHandler gestureHandler)
  {
    this.owner = gestureHandler;
  }

  @Override
  public boolean onDoubleTap(MotionEvent motionEvent)
  {
    return this.owner.listener.onDoubleTap(motionEvent.getX(), motionEvent.getY());
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return this.owner.listener.onFling(velocityX, velocityY);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // The last two arguments are the total offset from the gesture's down event to the current
    // event. For example, a down at x 100 now at x 160 gives 60, while distanceX is only the
    // change since the previous scroll.
    return this.owner.listener.onScroll(distanceX, distanceY, e2.getX() - e1.getX(), e2.getY() - e1.getY());
  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent)
  {
    // Fires on the lift of each single tap, so a double tap can also produce onSingleTap calls
    // before onDoubleTap.
    return this.owner.listener.onSingleTap(motionEvent.getX(), motionEvent.getY());
  }
}
