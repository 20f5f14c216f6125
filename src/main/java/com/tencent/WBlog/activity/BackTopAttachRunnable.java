package com.tencent.WBlog.activity;

import android.view.View;

class BackTopAttachRunnable implements Runnable {
    final UserInfoActivity activity;

    BackTopAttachRunnable(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        // The button floats over the list in its own window; onDestroy removes it.
        this.activity.mBtnBackTop.setVisibility(View.GONE);
        this.activity.mWindowManager.addView(this.activity.mBtnBackTop, this.activity.getLayoutParams());
        this.activity.mBtnBackTopHasAdded = true;
    }
}
