package com.tencent.WBlog.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black frame laid over the window's decor view while a WebView custom view (such as a video)
 * plays in full screen. It takes every touch, so nothing under it reacts.
 */
class FullscreenContainer extends FrameLayout {

    FullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
