package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;

/**
 * A pending list request of the older profile screen: its list, 0 for a refresh or 1 for a
 * load-more, the source (1 network) and the message sub type (all or original).
 */
class MsgResponseCallback {
    final UserInfoActivity activity;
    final MsgListType msgListType;
    final int requestMode;
    final int from;
    final byte subType;

    MsgResponseCallback(UserInfoActivity activity2, MsgListType msgListType2, int requestMode2, int from2, byte subType2) {
        this.activity = activity2;
        this.msgListType = msgListType2;
        this.requestMode = requestMode2;
        this.from = from2;
        this.subType = subType2;
    }
}
