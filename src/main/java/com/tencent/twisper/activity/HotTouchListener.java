package com.tencent.twisper.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Brings the hot list's "last updated" text up to date as a pull begins; the touch itself goes
 * on to the list.
 */
class HotTouchListener implements View.OnTouchListener {
    final TWHotWisperActivity activity;

    HotTouchListener(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.setLastUpdateTime(false);
        }
        return false;
    }
}
