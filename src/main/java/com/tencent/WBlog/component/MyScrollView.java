/*
 * ScrollView that decides, for each gesture, whether to take touch moves from its children by
 * adding up horizontal and vertical finger travel since ACTION_DOWN. In state 1 (TOP_MODE), when
 * scrolled to the bottom with edgeReached set, a downward finger move calls fullScroll toward the
 * top. It holds a top and a bottom MessagePage and attaches edge listeners to them. It never
 * scrolls by itself to show a focused child.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.utils.DebugLog;

public class MyScrollView extends ScrollView
{
  public static final int TOP_MODE = 1;
  private int headerOffset;
  private final String tag = "MyScrollView";
  private float lastY;
  private float lastX;
  private boolean interceptDisabled = false;
  private int scrollState;
  private float totalDy;
  private float totalDx;
  private MessagePage topPage;
  private MessagePage bottomPage;
  /**
   * Read by onInterceptTouchEvent. It starts false and is not assigned by this class's methods.
   */
  boolean edgeReached = false;

  public MyScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void adjustContentHeight(int extraHeight)
  {
    // Acts only when the first child is a LinearLayout. For example, measured height 800 and
    // extraHeight 120 give 920, with the current width kept. The new FrameLayout params replace
    // the old ones, and getWidth is 0 before the first layout.
    View child = getChildAt(0);
    if ((child instanceof LinearLayout))
    {
      LinearLayout content = (LinearLayout)child;
      int height = content.getMeasuredHeight() + extraHeight;
      content.setLayoutParams(new FrameLayout.LayoutParams(content.getWidth(), height));
    }
  }

  @Override
  protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
  {
    // Returning 0 means the ScrollView never scrolls by itself to bring a focused or requesting
    // child on screen.
    return 0;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = true;
    boolean result = false;
    // With interceptDisabled set, result stays false, so touches always go to the children.
    if (!this.interceptDisabled)
    {
      if (this.scrollState == 1)
      {
        // scrolled to the bottom: only mostly horizontal moves are intercepted
        if (getScrollY() + getHeight() >= computeVerticalScrollRange())
        {
          if (this.edgeReached)
          {
            DebugLog.logDebug("MyScrollView", "[onTouchEvent] to top...");
            switch (event.getAction())
            {
            // 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE.
            case 0:
              this.totalDy = 0.0F;
              this.totalDx = 0.0F;
              this.lastX = event.getX();
              this.lastY = event.getY();
              intercept = false;
              break;
            case 2:
              {
                float x = event.getX();
                float y = event.getY();
                this.totalDx += Math.abs(x - this.lastX);
                this.totalDy += Math.abs(y - this.lastY);
                // A growing y means the finger is moving down. fullScroll with View.FOCUS_UP (33)
                // jumps to the top.
                if (y > this.lastY)
                  fullScroll(33);
                this.lastX = x;
                this.lastY = y;
                // Example: 30 px across and 10 px down so far keeps intercept true, so ScrollView
                // decides. 10 across and 30 down leaves the move to the children.
                if (this.totalDx > this.totalDy)
                  break;
                intercept = false;
                break;
              }
            default:
              intercept = false;
              break;
            }
          }
          else
          {
            intercept = false;
          }
          if (intercept)
            result = super.onInterceptTouchEvent(event);
          return result;
        }
      }
      else
      {
        switch (event.getAction())
        {
        case 0:
          this.totalDy = 0.0F;
          this.totalDx = 0.0F;
          this.lastX = event.getX();
          this.lastY = event.getY();
          break;
        case 2:
          {
            float x = event.getX();
            float y = event.getY();
            this.totalDx += Math.abs(x - this.lastX);
            this.totalDy += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            // mostly horizontal moves are left to the children
            if (this.totalDx > this.totalDy)
              return result;
            break;
          }
        default:
          break;
        }
      }
      // Also reached in state 1 when not yet at the bottom, so normal scrolling applies there.
      result = super.onInterceptTouchEvent(event);
    }
    return result;
  }

  @Override
  protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
  {
    super.onScrollChanged(left, top, oldLeft, oldTop);
  }

  public void setHeaderOffset(int offset)
  {
    this.headerOffset = offset;
  }

  public void setInterceptDisabled(boolean disabled)
  {
    this.interceptDisabled = disabled;
  }

  public void setPage(MessagePage page, int position)
  {
    // Position 1 is the top page and 2 the bottom page. Any other position is ignored, and that
    // page gets no listener.
    if (position == 1)
    {
      this.topPage = page;
      this.topPage.setScrollListener(new TopPageEdgeListener(this));
    }
    else if (position == 2)
    {
      this.bottomPage = page;
      this.bottomPage.setScrollListener(new BottomPageEdgeListener(this));
    }
  }

  public void setScrollState(int state)
  {
    this.scrollState = state;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return super.onTouchEvent(event);
  }
}
