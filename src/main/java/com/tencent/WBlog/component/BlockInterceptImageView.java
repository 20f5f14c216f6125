/*
 * Image view that calls its listener's onToggle(false) for every touch event it receives, down,
 * move and up alike, before handling the event normally, so the listener hears of each event
 * whether or not the view consumes it.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BlockInterceptImageView extends ImageView {
    private InterceptToggleListener blockListener;

    public void setBlockListener(InterceptToggleListener listener) {
        this.blockListener = listener;
    }

    public BlockInterceptImageView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlockInterceptImageView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockInterceptImageView(Context context) {
        super(context);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.blockListener != null) {
            this.blockListener.onToggle(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
