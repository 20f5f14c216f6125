package com.tencent.WBlog.component;

class GridWaterFlowViewRelayoutRunnable implements Runnable {
    final GridWaterFlowView host;

    GridWaterFlowViewRelayoutRunnable(GridWaterFlowView host){
        this.host = host;
    }

    /**
     * Lets a layout request be queued on GridWaterFlowView as a Runnable.
     */
    public void run() {
        host.requestLayout();
    }
}
