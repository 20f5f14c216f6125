/*
 * Runnable that calls requestLayout on its water flow view, so posting it pushes a relayout onto
 * the view's queue.
 */
package com.tencent.WBlog.component;

class WaterFlowViewRelayoutRunnable implements Runnable {
    final WaterFlowView view;

    WaterFlowViewRelayoutRunnable(WaterFlowView view) {
        this.view = view;
    }

    public void run() {
        this.view.requestLayout();
    }
}
