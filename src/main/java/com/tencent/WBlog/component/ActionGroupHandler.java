/*
 * Handler bound to a MsgDetailActionGroupView that matches message code 256 and does nothing for
 * it or for any other code.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class ActionGroupHandler extends Handler {
    final MsgDetailActionGroupView owner;

    ActionGroupHandler(MsgDetailActionGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                break;
        }
    }
}
