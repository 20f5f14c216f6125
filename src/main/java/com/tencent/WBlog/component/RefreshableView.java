/*
 * Adds a pull-to-refresh header above one scrolling child in a vertical LinearLayout. The header
 * is its first child and is hidden by a negative top margin equal to its height. When a downward
 * drag starts while the second child (a ListView or ScrollView) is at its top, the touch is
 * intercepted and later moves push the header margin down by 0.3 of the finger distance. On
 * release, a positive margin starts a refresh and notifies the listener once; otherwise the header
 * slides back. A Scroller animates the margin frame by frame through computeScroll, and
 * completeRefresh must be called to hide the header again and record the refresh time.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.pullrefresh.PullRefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RefreshableView
    extends LinearLayout
{
    private PullRefreshHeader header;
    /**
     * Top margin that keeps the header just out of view; init replaces the -60 with the negative
     * header height.
     */
    private int hiddenMargin;
    private int lastTouchY;
    private RefreshListener refreshListener;
    private Scroller scroller;
    private View placeholderView;
    /**
     * While true, moves still update lastTouchY but no longer shift the header.
     */
    private boolean moveDisabled;
    /**
     * Set by startRefreshing and cleared by completeRefresh, so the listener fires only once per
     * refresh even if startRefreshing runs again.
     */
    private boolean refreshing;
    private int headerHeight;
    /**
     * Epoch milliseconds of the last completeRefresh, or 0 before any, passed to the header's
     * state methods.
     */
    private long lastRefreshTime;

    private static final String TAG = "LILITH";
    private static final TimeZone SHANGHAI_ZONE;
    static
    {
        SHANGHAI_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    }

    public RefreshableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        hiddenMargin = -60;
        moveDisabled = false;
        lastRefreshTime = 0;
        init(context);
    }

    public RefreshableView(Context context)
    {
        super(context);
        hiddenMargin = -60;
        moveDisabled = false;
        lastRefreshTime = 0;
        init(context);
    }

    private void init(Context context)
    {
        scroller = new Scroller(context);
        setOrientation(LinearLayout.VERTICAL);
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        // A margin of minus the header height places the header exactly above the layout's top
        // edge.
        hiddenMargin = -headerHeight;
        header = (PullRefreshHeader)LayoutInflater.from(context).inflate(R.layout.pull_refresh_header_layout, null);
        // Full width, centred horizontally.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        layoutparams.topMargin = hiddenMargin;
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(header, layoutparams);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    public void setHeaderStatus(int pos) {
        header.setOffset(pos);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Raw screen Y is used so deltas are not skewed while the header shifts this view's
        // content.
        int y = (int)motionevent.getRawY();
        switch (motionevent.getAction())
        {
        // Action codes 0, 1, 2 and 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
        case 0:
            lastTouchY = y;
            break;
        case 1: 
        case 3:
            onPullRelease();
            break;
        case 2:
            int delta = y - lastTouchY;
            if (!moveDisabled)
            {
                moveHeader(delta);
            }
            lastTouchY = y;
            break;
        }
        // Consumes every event so the rest of an intercepted gesture keeps arriving here.
        return true;
    }

    private void onPullRelease() {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        // Uses the same threshold as moveHeader: only a header dragged past fully visible starts a
        // refresh.
        if (layoutparams.topMargin > 0)
        {
            startRefreshing();
        } else
        {
            scrollBackToHide();
        }
    }

    private void scrollBackToHide()
    {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        // startScroll takes a delta, so the target is topMargin + hiddenMargin; with margin -20
        // and hidden -60 it aims at -80, and computeScroll clamps it to -60.
        scroller.startScroll(0, layoutparams.topMargin, 0, hiddenMargin);
        invalidate();
    }

    final void startRefreshing()
    {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        header.startRefreshing(lastRefreshTime);
        // The delta of minus the margin ends the animation at margin 0, leaving the header fully
        // shown while refreshing.
        scroller.startScroll(0, layoutparams.topMargin, 0, 0 - layoutparams.topMargin);
        invalidate();
        if (refreshListener != null && !refreshing)
        {
            refreshListener.onRefresh(this);
        }
        refreshing = true;
    }

    public void hideHeader() {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        scroller.startScroll(0, layoutparams.topMargin, 0, -layoutparams.topMargin);
        // Animates the margin toward 0 and runs RefreshTask 100 ms later.
        postDelayed(new RefreshTask(this), 100L);
        invalidate();
    }

    public void computeScroll()
    {
        // computeScrollOffset is true while the animation runs; each frame sets the margin and
        // invalidates, which calls computeScroll again until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            int currentY = scroller.getCurrY();

            android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
            layoutparams.topMargin = Math.max(currentY, hiddenMargin);
            header.setLayoutParams(layoutparams);
            header.invalidate();
            invalidate();
        }
    }

    private void moveHeader(int i)
    {
        float f = 0.3F;
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        
        // The 0.3 factor damps the drag: 100 px of finger travel moves the header 30 px, and the
        // int cast drops fractions. The clamp stops upward drags at the hidden position.
        layoutparams.topMargin = Math.max((int)(layoutparams.topMargin + i * f), hiddenMargin);
        header.setLayoutParams(layoutparams);
        header.invalidate();
        invalidate();
        // The label changes as the margin crosses 0, matching the release test in onPullRelease.
        if (layoutparams.topMargin > 0)
        {
            header.showReleaseState(lastRefreshTime);
        } else
        {
            header.showPullState(lastRefreshTime);
        }
    }

    public void setRefreshListener(RefreshListener refreshlistener)
    {
        refreshListener = refreshlistener;
    }

    public void completeRefresh() {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)header.getLayoutParams();
        // The delta is -topMargin + hiddenMargin, so the animation ends at hiddenMargin, e.g. from
        // 0 to -60.
        scroller.startScroll(0, layoutparams.topMargin, 0, -layoutparams.topMargin + hiddenMargin);
        lastRefreshTime = (new Date()).getTime();
        header.resetState();
        invalidate();
        refreshing = false;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        int action = motionevent.getAction();
        int y = (int)motionevent.getRawY();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = y - lastTouchY;
                lastTouchY = y;
                // Intercepts only downward moves of more than 3 px while the content is at its
                // top. Updating lastTouchY here makes onTouchEvent measure its first delta from
                // this point.
                if (delta > 3 && isListAtTop())
                    return true;
        }
        return false;
    }

    private boolean isListAtTop() {
        // Child 0 is the header added in init, so child 1 is the scrolling content.
        if (getChildCount() > 1) {
            View view = getChildAt(1);
            if (view instanceof ListView)
            {
                View firstChild = ((ListView)view).getChildAt(0);
                // an empty list counts as being at the top
                if (firstChild == null)
                {
                    // An empty list counts as being at the top.
                    return true;
                }
                // Counts as at the top only when the first item is position 0 and its top is
                // within 3 px of the list's top padding.
                return Math.abs(firstChild.getTop() - ((ListView)view).getListPaddingTop()) < 3 && ((ListView)view).getFirstVisiblePosition() == 0;
            }
            if (view instanceof ScrollView)
            {
                return ((ScrollView)view).getScrollY() == 0;
            }
        }
        // Any other content type, or no content child, never allows a pull.
        return false;
    }

    /**
     * Returns a new formatter on each call, using the default pattern with times in the
     * Asia/Shanghai zone.
     */
    public static final SimpleDateFormat createDateFormat()
    {
        SimpleDateFormat dateformat = new SimpleDateFormat();
        dateformat.setTimeZone(SHANGHAI_ZONE);
        return dateformat;
    }
}
