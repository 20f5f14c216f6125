package com.tencent.WBlog.component;

class WaterFlowViewHRelayoutRunnable implements Runnable {
    final WaterFlowViewH host;

    WaterFlowViewHRelayoutRunnable(WaterFlowViewH host){
        this.host = host;
    }

    /**
     * Lets a layout request be queued on WaterFlowViewH as a Runnable.
     */
    public void run() {
        host.requestLayout();
    }
}
