package com.tencent.twisper.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the chat list puts the keyboard, the emo panel and the option box away; the touch
 * goes on to the list.
 */
class ContentTouchListener implements View.OnTouchListener {
    final TWChatActivity activity;

    ContentTouchListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideInputMethod();
            activity.emoPanelToggle(false);
            activity.mSelecteDialog.setVisibility(View.GONE);
            activity.mBtnInputModelSwitch.setImageLevel(0);
        }
        return false;
    }
}
