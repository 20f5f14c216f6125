package com.tencent.WBlog.activity;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final UserInfoActivity activity;

    ListTouchListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the list closes the quick bar; the list still gets the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.mListPositionY = event.getY();
            this.activity.mQuickBar.hideBar();
        }
        return false;
    }
}
