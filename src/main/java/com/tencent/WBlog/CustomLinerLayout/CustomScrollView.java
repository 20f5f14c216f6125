/*
 * A ListView that holds back its own touch interception for gestures that start inside a
 * configurable rectangle, so child views there keep the touch unless the drag is clearly vertical.
 * Each ACTION_DOWN decides, once per gesture, whether the start point lies in that rectangle and
 * records the start point; later events of the same gesture are judged against both.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomScrollView extends ListView {
	
	private boolean mImmunity = false;
	/**
	 * Empty until setImmunityArea is called; an empty Rect contains no point, so no gesture is
	 * exempt before then.
	 */
	private Rect mImmunityRect;
	private float mLastMotionX;
	private float mLastMotionY;
	
	public CustomScrollView(Context context) {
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
	
	public void setImmunityArea(Rect immunityRect)
	{
		// Copies the values, so later changes to the caller's Rect have no effect here.
		mImmunityRect.set(immunityRect);
	}
	
	private boolean inImmunityArea(MotionEvent ev)
	{
		// Scroll offsets are added so the touch point is compared with the rectangle in content
		// coordinates.
		return mImmunityRect.contains((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		boolean flag = false;
		
		if (action == MotionEvent.ACTION_DOWN)
		{
			mImmunity = inImmunityArea(ev);
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			flag = super.onInterceptTouchEvent(ev);
		} 
		else if (mImmunity)
		{
			// Inside the immunity area only a mainly vertical drag is intercepted
			int yDiff = (int) Math.abs(ev.getY() - mLastMotionY);
			// E.g. from a down at (100,200), a move to (103,210) gives yDiff 10, above 5 and above
			// 3, so ListView may take over; a move to (120,204) gives 4 and stays with the child.
			if ((yDiff > 5) && (yDiff > (int) Math.abs(ev.getX() - mLastMotionX)))
			{
				flag = super.onInterceptTouchEvent(ev);
			}
			else
			{
				flag = false;
			}
		}
		else
		{
			flag = super.onInterceptTouchEvent(ev);
		}
		
		return flag;
	}
	
}
