/*
 * Passes the press and release events from TouchStateTracker to the gesture listener. A press
 * reports its coordinates, and a release drops the event and reports nothing.
 */
package com.tencent.WBlog.component;

import android.view.MotionEvent;

class GestureHelperAdapter
  implements TouchStateListener
{
  final GestureHandler owner;

  GestureHelperAdapter(GestureHandler gestureHandler)
  {
    this.owner = gestureHandler;
  }

  @Override
  public void onPress(MotionEvent motionEvent)
  {
    this.owner.listener.onTouchDown(motionEvent.getX(), motionEvent.getY());
  }

  @Override
  public void onRelease(MotionEvent motionEvent)
  {
    this.owner.listener.onTouchUp();
  }
}
