package com.tencent.WBlog.component.textwidget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;

/**
 * Fires CellTextView's long press: message 0 carries the down position. The view's accept gets the
 * first say; when it declines, the view's long-click listener runs.
 */
class ClickHandler extends Handler {
    private final CellTextView view;

    ClickHandler(CellTextView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.longPressFired = true;
            if (!view.accept(TouchAnalizer.BehaviorType.LONG_CLICK, msg.arg1, msg.arg2, 0)) {
                view.performLongClick();
            }
        }
    }
}
