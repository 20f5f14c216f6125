/*
 * Drives a CircleProgressView through two timed phases using its handler. Message 257 counts
 * frames every 20 ms; once frame reaches 13, it sets displayMode to 256 and schedules message 256.
 * Each 256 tick raises progress by a tenth of the total and halves the wait before the next tick.
 * When the step count has passed ten, it pins progress to the total, marks the view finished and
 * notifies the listener. Every tick redraws through the draw callback if one is set, and otherwise
 * invalidates the view.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class CircleProgressHandler extends Handler {
    final CircleProgressView view;

    CircleProgressHandler(CircleProgressView circleProgressView) {
        super();
        this.view = circleProgressView;
    }

    @Override
    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    public void handleMessage(Message message) {
        int delay;
        Message message2;
        if (message.what == 256) {
            // Clearing queued ticks first keeps only one chain of 256 messages running, even if
            // another was sent while this one waited.
            view.handler.removeMessages(256);
            delay = message.arg1;
            // compares the step count before it is incremented
            if (view.angle++ >= 10.0f) {
                view.progress = view.total;
                view.finished = true;
                if (view.listener != null) {
                    view.listener.onFinish();
                }
            } else {
                // With a total of 200, the first tick sets angle to 1 and progress to 20, and the
                // tenth reaches 200. The eleventh tick finds angle at 10, then takes the finished
                // branch and sends no further message.
                view.progress = (int) ((view.total * view.angle) / 10.0f);
                if (view.progress > view.total) {
                    view.progress = view.total;
                }
                message2 = Message.obtain();
                message2.what = 256;
                // Each tick waits its own arg1 before sending the next and passes on half of it,
                // floored at 1. Starting from 100, the waits run 100, 50, 25, 12, 6, 3, 1, 1 ms.
                message2.arg1 = delay / 2;
                if (message2.arg1 <= 0) {
                    message2.arg1 = 1;
                }
                view.handler.sendMessageDelayed(message2, (long)delay);
                view.finished = false;
            }

            if (view.callback != null) {
                view.callback.onDraw();
            } else {
                view.invalidate();
            }
        } else if (message.what == 257) {
            view.handler.removeMessages(257);
            view.frame++;
            // The frame phase ends on the tick where frame reaches 13, since 13 + 8 > 20.
            if (view.frame + 8 > 20) {
                // displayMode takes the value 256, the same code as the message that starts the
                // progress phase 100 ms later with a first wait of 100.
                view.displayMode = 256;
                message2 = Message.obtain();
                message2.what = 256;
                message2.arg1 = 100;
                view.handler.sendMessageDelayed(message2, 100L);
            } else {
                view.handler.sendEmptyMessageDelayed(257, 20L);
            }

            if (view.callback != null) {
                view.callback.onDraw();
            } else {
                view.invalidate();
            }
        }
    }
}
