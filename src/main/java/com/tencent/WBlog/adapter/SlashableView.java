/*
 * A GuideView that sends every touch event to a TouchAnalizer and serves as that analyzer's filter
 * for slash and single-click behaviours. dispatchTouchEvent re-enables the parent MyViewPager,
 * runs the analyzer and reports the event as handled unless accept marked it consumed. accept can
 * disable the pager for wide slashes and forwards other slashes and single clicks to an
 * OnSlashListener. Both methods cast getParent() to MyViewPager, so the view must sit directly
 * inside one.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.WBlog.component.GuideView;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;

public class SlashableView extends GuideView implements BehaviorFilter
{
  /**
   * Set by accept during a gesture. dispatchTouchEvent returns its negation and clears it on each
   * ACTION_DOWN.
   */
  private boolean consumed;
  private OnSlashListener slashListener;
  private TouchAnalizer touchAnalizer = new TouchAnalizer();

  public SlashableView(Context context) {
    super(context);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SLASH, this);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
    this.consumed = false;
  }

  public SlashableView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SLASH, this);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
    this.consumed = false;
  }

  public SlashableView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SLASH, this);
    this.touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.SINGLE_CLICK, this);
    this.consumed = false;
  }

  @Override
  public boolean accept(TouchAnalizer.BehaviorType type, float dx, float dy, int flags)
  {
    boolean result;
    if (type == TouchAnalizer.BehaviorType.SLASH)
    {
      // Flags are tested in two parts: the 0xF0 bits against 16 and 32, and the 0x40 bit alone.
      // Only the low four bits reach the listener.
      if ((0xF0 & flags) == 16)
      {
        this.consumed = false;
      }
      else if (((flags & 0xF) == 6) && (Math.abs(dx) > getWidth() / 16))
      {
        // Horizontal slash: take the gesture away from the parent pager
        ((MyViewPager)getParent()).onToggle(false);
        this.consumed = true;
      }
      else if ((((flags & 0xF0) == 32) || ((flags & 0x40) == 64)) && (this.slashListener != null))
      {
        // This is the only path by which a slash can return true; the result is the listener's.
        return this.slashListener.onSlash(dx, dy, flags & 0xF);
      }
      // Every other slash outcome returns false, including those that changed consumed.
      result = false;
    }
    else
    {
      // A single click reaches the listener as onSlash(10000, 0, 4). Without a listener, and for
      // any other behaviour type, the result is false.
      result = (type == TouchAnalizer.BehaviorType.SINGLE_CLICK) && (this.slashListener != null)
          ? this.slashListener.onSlash(10000.0F, 0.0F, 4) : false;
    }
    return result;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    ((MyViewPager)getParent()).onToggle(true);
    // Consumed is reset at the start of each gesture.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.consumed = false;
    }
    // The analyzer may call accept during this call, so consumed is read only after it returns.
    this.touchAnalizer.analyze(event);
    return !this.consumed;
  }

  public void setSlashListener(OnSlashListener listener)
  {
    this.slashListener = listener;
  }
}
