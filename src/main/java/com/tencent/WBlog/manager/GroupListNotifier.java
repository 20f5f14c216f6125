/*
 * Passes a group list result to the callback. One class serves both outcomes because the creator
 * supplies the success flag instead of having it fixed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetGroupListResponse;

class GroupListNotifier implements CallbackAction<MsgCallback> {
    /**
     * This flag is forwarded as the second argument of onGroupList, and this class never checks it
     * against the response.
     */
    final boolean flag;
    final ProtocolResult request;
    final GetGroupListResponse response;
    final MessageManager manager;

    GroupListNotifier(MessageManager manager, ProtocolResult request, boolean flag,
            GetGroupListResponse response) {
        this.manager = manager;
        this.request = request;
        this.flag = flag;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onGroupList(this.request.sequence.intValue(), this.flag, this.response);
    }
}
