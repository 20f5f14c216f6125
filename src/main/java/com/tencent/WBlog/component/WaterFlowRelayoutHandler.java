/*
 * Handler that calls refreshLayout on the grid water flow view when a message with what 256
 * arrives; any other message is ignored.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class WaterFlowRelayoutHandler extends Handler {
    final GridWaterFlowView host;

    WaterFlowRelayoutHandler(GridWaterFlowView host){
        this.host = host;
    }

    public void handleMessage(Message msg) {
        if(msg.what == 256) {
            host.refreshLayout();
        }

    }
}
