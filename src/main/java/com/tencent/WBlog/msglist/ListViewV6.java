/*
 * Extends ListView so that exceptions thrown while drawing children are logged rather than
 * propagated, and so that each scroll change tells a visibility listener whether the first item
 * sits below an anchor view's offset-adjusted top. Until both the listener and the anchor view are
 * set, scroll changes only reach the base class.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.utils.DebugLog;

public class ListViewV6 extends ListView
{
    private View anchorView;
    /**
     * Taken from child 0 on the first qualifying scroll change and reused afterwards, not re-read
     * on later scrolls.
     */
    private View firstChild;
    private int anchorOffset;
    private MsgPageVisibilityListener scrollListener;
    
    public ListViewV6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setAnchorView(View v) {
        anchorView = v;
    }
    
    public void setScrollListener(MsgPageVisibilityListener listener) {
        this.scrollListener = listener;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both exception types are logged and dropped, so the frame is drawn without the failing
        // children instead of the error propagating.
        try {
            super.dispatchDraw(canvas);
        } catch (IllegalArgumentException e) {
            DebugLog.logErrorWithThrowable("ListViewV6", "", e);
        } catch (RuntimeException re) {
            DebugLog.logErrorWithThrowable("ListViewV6", "", re);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && anchorView != null) {
            // Negated anchor distance: an anchor top of 120 with offset 20 gives top = -100, so a
            // first child top of -50 counts as shown while position 0 is first visible.
            int top = -(anchorView.getTop() - anchorOffset);
            if (firstChild == null) {
                firstChild = getChildAt(0);
            }
            if (firstChild != null) {
                int t1 = firstChild.getTop();
                int firstVisiblePos = getFirstVisiblePosition();
                // shown while the first item is still below the anchor
                if (t1 > top && firstVisiblePos < 1) {
                    scrollListener.onShow();
                    return;
                }
                scrollListener.onHide();
            }
        }
    }
    
    public void setAnchorOffset(int anchorOffset)
    {
        this.anchorOffset = anchorOffset;
    }
    
    public int getAnchorDistance() {
        return anchorView.getTop() - anchorOffset;
    }
}
