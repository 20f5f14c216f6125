/*
 * A ListView that lets a child keep horizontal or short drags that begin inside a set rectangle,
 * instead of the list taking them over for vertical scrolling. On ACTION_DOWN it records whether
 * the touch lies in that rectangle and where it started. Later events from such a gesture reach
 * the ListView's interception logic only once vertical travel exceeds both 5 pixels and the
 * horizontal travel. Gestures that start elsewhere behave as in a plain ListView, and the
 * rectangle starts empty until setImmunityArea is called.
 */
package com.tencent.WBlog.component.CustomLinerLayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomScrollView extends ListView
{
    private boolean mImmunity = false;
    private Rect mImmunityRect;
    private float mLastMotionX;
    private float mLastMotionY;
    
    public CustomScrollView(Context context)
    {
        super(context);
        mImmunity = false;
        mImmunityRect = new Rect(0, 0, 0, 0);
    }
    
    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mImmunity = false;
        mImmunityRect = new Rect(0, 0, 0, 0);
    }
    
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mImmunity = false;
        mImmunityRect = new Rect(0, 0, 0, 0);
    }
    
    private boolean inImmunityArea(MotionEvent event)
    {
        // The scroll offsets are added so the touch point is tested in scrolled content
        // coordinates rather than view coordinates.
        return mImmunityRect.contains(((int)event.getX() + this.getScrollX()), ((int)event.getY()
                + this.getScrollY()));
    }
    
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Minimum vertical travel before a gesture started in the immunity area may be intercepted
        int minDistance = 5;
        boolean intercept;
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // This is decided once per gesture; every later event of the gesture uses this flag
            // and the start point saved below.
            this.mImmunity = this.inImmunityArea(event);
            this.mLastMotionX = event.getX();
            this.mLastMotionY = event.getY();
            intercept = super.onInterceptTouchEvent(event);
        }
        else
        {
            if(this.mImmunity)
            {
                int deltaY = (int)Math.abs(event.getY() - this.mLastMotionY);
                // Example: a move from (100,200) to (103,212) gives deltaY 12, above 5 and above
                // deltaX 3, so the list may intercept; a move to (120,205) gives deltaY 5, which
                // is not above 5, so it is not intercepted.
                if(deltaY > minDistance && deltaY > (int)Math.abs(event.getX() - this.mLastMotionX))
                {
                    intercept = super.onInterceptTouchEvent(event);
                }
                else
                {
                    intercept = false;
                }
            }
            else
            {
                intercept = super.onInterceptTouchEvent(event);
            }
        }
        return intercept;
    }
    
    public void setImmunityArea(Rect rect)
    {
        // The values are copied into the existing rectangle, so later changes to the caller's Rect
        // have no effect here.
        this.mImmunityRect.set(rect);
    }
}
