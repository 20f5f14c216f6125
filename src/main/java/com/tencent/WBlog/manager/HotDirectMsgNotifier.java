/*
 * Delivers a hot direct message page to onMsgListFlaggedOnly with success true, the stored items
 * and a has-next flag derived from the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetHotDirectMsgResponse;

import java.util.List;

class HotDirectMsgNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetHotDirectMsgResponse response;
    final MessageManager manager;

    HotDirectMsgNotifier(MessageManager manager, ProtocolResult request, GetHotDirectMsgResponse response,
            List items) {
        this.manager = manager;
        this.request = request;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // hasNext is compared with exactly 1: a response with hasNext 1 gives true, while 0 or any
        // other value such as 2 gives false.
        callback.onMsgListFlaggedOnly(this.request.sequence.intValue(), true,
                this.response.hasNext == 1, this.items);
    }
}
