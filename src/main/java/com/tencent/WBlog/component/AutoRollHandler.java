package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

/**
 * Only message 0 is handled. While switching, counter counts ticks, and switching ends once
 * counter exceeds defaultSpeed.
 */
class AutoRollHandler extends Handler {
    final AutoRollImageView view;

    AutoRollHandler(AutoRollImageView autoRollImageView) {
        super();
        this.view = autoRollImageView;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            if (view.switching) {
                view.counter++;
            } else if (view.cacheHits > 5) {
                view.postInvalidate();
            } else if (view.nextBitmap != null && view.scrollY >= view.scrollLimit) {
                // Reloaded only while the first image scrolls, so images that arrive late replace
                // the placeholders; once the roll moves on, it is left alone. The second bitmap is
                // loaded only when more than one URL exists.
                view.currentBitmap = view.loadBitmap(0);
                if (view.imageUrls.size() > 1) {
                    view.nextBitmap = view.loadBitmap(1);
                }
            }
            if (view.counter > view.defaultSpeed) {
                view.switching = false;
                view.counter = 0;
            }

            // Every handled message ends with a redraw.
            view.postInvalidate();
        }
    }
}
