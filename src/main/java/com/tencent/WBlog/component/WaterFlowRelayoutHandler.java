package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class WaterFlowRelayoutHandler extends Handler {
    final WaterFlowViewH host;

    WaterFlowRelayoutHandler(WaterFlowViewH host){
        this.host = host;
    }

    public void handleMessage(Message msg) {
        // Only message 256 triggers refreshLayout; all others are ignored.
        if(msg.what == 256) {
            host.refreshLayout();
        }

    }
}
