/*
 * A ScrollView that intercepts touches only for clearly vertical drags. It records the down point
 * and, when ScrollView itself would intercept, also requires the movement to be mostly vertical.
 * Otherwise the event stays with the child.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
  public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public VerticalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalScrollView(Context context) {
    super(context);
  }

  /**
   * Captured on ACTION_DOWN and used as the reference point for every later move in the gesture.
   */
  private float downX;
  private float downY;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      downX = event.getX();
      downY = event.getY();
      break;
    }
    boolean verticalFlag = super.onInterceptTouchEvent(event);
    // With a down point at (100,100), a move to (110,130) gives |30/10| = 3 > 2 and intercepts,
    // while (120,130) gives 1.5 and is left to the child. Equal x is tested first, so the ratio
    // never divides by zero.
    if (verticalFlag == true) {
      // 这里对竖直滚动的合法性进行了更加精确的判断
      if (event.getX() == downX || Math.abs((event.getY() - downY) / (event.getX() - downX)) > 2) {
        // 横向未移动或纵向位移超过横向两倍时视为竖直滚动，截取事件
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
