/*
 * One-shot global layout listener: on the first layout pass it tells PullToRefreshBase through the
 * static onGlobalLayoutDone, then unregisters itself so later layout passes don't call it again.
 */
package com.tencent.WBlog.component.wisper;

import android.view.ViewTreeObserver;

class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullToRefreshBase base;

    GlobalLayoutCallback(PullToRefreshBase base) {
        this.base = base;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        PullToRefreshBase.onGlobalLayoutDone(base);

        // Remove the listener
        base.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
    }
}
