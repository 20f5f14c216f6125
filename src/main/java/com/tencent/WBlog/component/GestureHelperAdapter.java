package com.tencent.WBlog.component;

import android.view.MotionEvent;

/**
 * Maps a tracker press to touch down at the event's coordinates, and a release to touch up with no
 * coordinates.
 */
class GestureHelperAdapter
  implements TouchStateListener
{
  final GestureHandler owner;

  GestureHelperAdapter(GestureHandler paramGestureHandler)
  {
    this.owner = paramGestureHandler;
  }

  @Override
  public void onPress(MotionEvent paramMotionEvent)
  {
    this.owner.listener.onTouchDown(paramMotionEvent.getX(), paramMotionEvent.getY());
  }

  @Override
  public void onRelease(MotionEvent paramMotionEvent)
  {
    this.owner.listener.onTouchUp();
  }
}
